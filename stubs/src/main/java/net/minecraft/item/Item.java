// Stand-in for Minecraft 1.12.2 (net.minecraft.item): item type (use hooks, names, stack limit, property overrides)
package net.minecraft.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistrySimple;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> field_179220_a = new HashMap<>();
    private static final List<Item> IDS = new ArrayList<>();
    private final int id;
    /**
     * Starts empty here, while vanilla's Item constructor adds default lefthanded and cooldown
     * property getters.
     */
    public final RegistrySimple<ResourceLocation, IItemPropertyGetter> field_185051_m = new RegistrySimple<>();
    protected int field_77777_bU = 64;
    private String field_77774_bZ = "";
    private TileEntityItemStackRenderer teisr;

    /**
     * Ids count up in construction order, so every Item made gets one whether registered or not.
     * Vanilla takes ids from the item registry.
     */
    public Item() { synchronized (IDS) { id = IDS.size(); IDS.add(this); } }

    public static Item func_150898_a(Block block) { Item i = field_179220_a.get(block); return i == null ? Items.field_190931_a : i; }
    public static int func_150891_b(Item item) { return item == null ? 0 : item.id; }
    public static Item func_150899_d(int id) { synchronized (IDS) { return id >= 0 && id < IDS.size() ? IDS.get(id) : null; } }
    /**
     * Only registry names match here; vanilla also accepts a numeric id string.
     */
    public static Item func_111206_d(String name) {
        ResourceLocation key = new ResourceLocation(name);
        synchronized (IDS) { for (Item i : IDS) if (key.equals(i.getRegistryName())) return i; }
        return null;
    }

    public Item func_77625_d(int max) { field_77777_bU = max; return this; }
    public int func_77639_j() { return field_77777_bU; }
    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }
    /**
     * The flag is ignored and not stored, unlike vanilla, which records it; func_77637_a likewise
     * drops its tab.
     */
    public Item func_77627_a(boolean subtypes) { return this; }
    public int func_77647_b(int damage) { return 0; }
    public Item func_77655_b(String name) { field_77774_bZ = name; return this; }
    public String func_77658_a() { return "item." + field_77774_bZ; }
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }
    public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77667_c(stack) + ".name").trim(); }
    public Item func_77637_a(CreativeTabs tab) { return this; }

    public void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) { field_185051_m.func_82595_a(key, getter); }
    public IItemPropertyGetter func_185045_a(ResourceLocation key) { return field_185051_m.func_82594_a(key); }
    public void setTileEntityItemStackRenderer(TileEntityItemStackRenderer renderer) { teisr = renderer; }
    public TileEntityItemStackRenderer getTileEntityItemStackRenderer() { return teisr != null ? teisr : TileEntityItemStackRenderer.field_179021_a; }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return EnumActionResult.PASS; }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) { return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand)); }
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) { }
    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) { }
    public String toString() { return "Item{" + getRegistryName() + "}"; }
}
