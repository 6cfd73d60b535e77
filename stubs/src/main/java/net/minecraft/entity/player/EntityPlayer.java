// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player): player (inventory, containers, GUIs, messages)
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public final Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        this.field_71069_bz = new ContainerPlayer(field_71071_by, !world.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
    }

    public String func_70005_c_() { return name; }

    @Override
    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.field_184439_c.get(0);
    }
    @Override
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else field_71071_by.field_184439_c.set(0, stack);
    }

    public void openGui(Object mod, int id, World world, int x, int y, int z) { FMLNetworkHandler.openGui(this, mod, id, world, x, y, z); }
    public void func_71053_j() {
        if (field_71070_bA != field_71069_bz) field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }
    /**
     * The flag is ignored and no toss motion is given, where Minecraft uses the flag to set the
     * thrower.
     */
    public EntityItem func_71019_a(ItemStack stack, boolean unused) {
        if (stack.func_190926_b()) return null;
        EntityItem e = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32, field_70161_v, stack);
        e.func_174867_a(40);
        if (!field_70170_p.field_72995_K) field_70170_p.func_72838_d(e);
        return e;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && containerOpen() && !field_71070_bA.func_75145_c(this)) func_71053_j();
        field_71071_by.func_70429_k();
    }
    private boolean containerOpen() { return field_71070_bA != null && field_71070_bA != field_71069_bz; }

}
