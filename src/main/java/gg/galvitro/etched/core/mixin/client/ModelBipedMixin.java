/*
 * Poses one arm of a player who is playing a boombox, after the normal rotation angles have been
 * set. BoomboxItem.getPlayingHand chooses the hand, and the hand is turned into a body side. That
 * side picks one of the two shadowed ModelRenderer fields, whose three angle fields are then
 * overwritten.
 */
package gg.galvitro.etched.core.mixin.client;

import gg.galvitro.etched.common.item.BoomboxItem;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelBiped.class)
public abstract class ModelBipedMixin {

    @Shadow
    public ModelRenderer field_178723_h;

    @Shadow
    public ModelRenderer field_178724_i;

    /**
     * Injecting at RETURN means these values replace whatever setRotationAngles computed for this
     * frame.
     */
    @Inject(method = "setRotationAngles", at = @At("RETURN"))
    private void etched$poseBoomboxArm(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity, CallbackInfo callback) {
        // Entities that are not players, and players with no playing boombox, keep their normal
        // pose.
        if (!(entity instanceof EntityPlayer player))
            return;

        EnumHand hand = BoomboxItem.getPlayingHand(player);
        if (hand == null)
            return;

        // The main hand uses func_184591_cq() directly, and the off hand uses func_188468_a() of
        // that value.
        EnumHandSide side = hand == EnumHand.MAIN_HAND ? player.func_184591_cq() : player.func_184591_cq().func_188468_a();
        ModelRenderer arm = side == EnumHandSide.RIGHT ? this.field_178723_h : this.field_178724_i;
        arm.field_78795_f = (float) Math.PI;
        arm.field_78796_g = 0.0F;
        // The sign flips with the side, so the left and right poses mirror each other.
        arm.field_78808_h = side == EnumHandSide.RIGHT ? -0.610865F : 0.610865F;
    }
}
