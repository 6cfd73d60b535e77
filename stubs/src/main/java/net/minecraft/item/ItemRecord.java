// Stand-in for Minecraft 1.12.2 (net.minecraft.item): music disc, goes into a jukebox
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.BlockJukebox;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemRecord extends Item {
    private static final Map<SoundEvent, ItemRecord> field_150928_b = new HashMap<>();
    private final SoundEvent field_185076_b;
    private final String field_185077_c;

    /**
     * No creative tab is set here; vanilla puts records in the miscellaneous tab.
     */
    protected ItemRecord(String name, SoundEvent sound) {
        this.field_185077_c = "item.record." + name + ".desc";
        this.field_185076_b = sound;
        this.field_77777_bU = 1;
        field_150928_b.put(sound, this);
    }

    public SoundEvent func_185075_h() { return field_185076_b; }
    public String func_185074_f() { return I18n.func_74838_a(field_185077_c); }
    public static ItemRecord func_185074_a(SoundEvent sound) { return field_150928_b.get(sound); }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() != Blocks.field_150421_aI || state.func_177229_b(BlockJukebox.field_176432_a)) return EnumActionResult.PASS;
        if (!world.field_72995_K) {
            ItemStack stack = player.func_184586_b(hand);
            ((BlockJukebox) Blocks.field_150421_aI).func_176431_a(world, pos, state, stack);
            world.func_180498_a(null, 1010, pos, Item.func_150891_b(this));
            // No records-played statistic is counted here, unlike vanilla, which adds one for the
            // player.
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) { tooltip.add(func_185074_f()); }
}
