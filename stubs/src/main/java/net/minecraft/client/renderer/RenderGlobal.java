// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer): client world events -> records and sounds
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemRecord;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldEventListener;

public class RenderGlobal implements IWorldEventListener {
    private final Map<BlockPos, ISound> field_147593_P = new HashMap<>();

    @Override
    public void func_180439_a(EntityPlayer player, int type, BlockPos pos, int data) {
        // Only event 1010, the record event, is handled; Minecraft's playEvent also plays sounds
        // and particles for many other types.
        if (type == 1010) func_184377_a(Item.func_150899_d(data) instanceof ItemRecord r ? r.func_185075_h() : null, pos);
    }

    @Override
    public void func_184377_a(SoundEvent record, BlockPos pos) {
        Minecraft mc = Minecraft.func_71410_x();
        ISound old = field_147593_P.remove(pos);
        if (old != null) mc.func_147118_V().func_147683_b(old);
        if (record == null) return;
        ItemRecord item = ItemRecord.func_185074_a(record);
        if (item != null) mc.field_71456_v.func_73833_a(item.func_185074_f());
        ISound sound = PositionedSoundRecord.func_184372_a(record, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        field_147593_P.put(pos, sound);
        mc.func_147118_V().func_147682_a(sound);
    }
}
