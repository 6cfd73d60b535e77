// Stand-in for Minecraft 1.12.2 (net.minecraft.client.model): biped pose (arm angles), mixin hook at RETURN
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.StandInMixins;

public class ModelBiped {
    public ModelRenderer field_178723_h = new ModelRenderer();
    public ModelRenderer field_178724_i = new ModelRenderer();

    /**
     * Only the arms are posed, from limb swing alone; Minecraft's also poses head, body and legs.
     */
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        field_178723_h.field_78795_f = swing;
        field_178724_i.field_78795_f = -swing;
        field_178723_h.field_78796_g = field_178724_i.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = field_178724_i.field_78808_h = 0.0F;
        StandInMixins.run(this, "func_78087_a", "RETURN", limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
    }
}
