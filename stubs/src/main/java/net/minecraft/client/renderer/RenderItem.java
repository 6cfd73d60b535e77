// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer): item rendering; built-in models go to the item's TEISR
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class RenderItem {
    private final ItemModelMesher itemModelMesher;

    public RenderItem(ModelManager modelManager) { this.itemModelMesher = new ItemModelMesher(modelManager); }

    public ItemModelMesher func_175037_a() { return itemModelMesher; }

    public IBakedModel func_184393_a(ItemStack stack, World world, EntityLivingBase entity) {
        IBakedModel model = itemModelMesher.func_178089_a(stack);
        return model.func_188617_f().handleItemState(model, stack, world, entity);
    }

    public void func_180454_a(ItemStack stack, IBakedModel model) {
        // Only built-in models are rendered, through a TEISR; Minecraft also draws the quads and
        // glint of ordinary models.
        if (stack.func_190926_b() || !model.func_188618_c()) return;
        TileEntityItemStackRenderer renderer = stack.func_77973_b().getTileEntityItemStackRenderer();
        (renderer == null ? TileEntityItemStackRenderer.field_179021_a : renderer).func_179022_a(stack);
    }

    public void func_180450_b(ItemStack stack, int x, int y) {
        if (!stack.func_190926_b()) func_180454_a(stack, func_184393_a(stack, null, null));
    }
}
