// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): the playing sounds and the Paulscode SoundSystem
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.common.StandInMixins;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import paulscode.sound.SoundSystem;

public class SoundManager {
    private static final Logger LOGGER = LogManager.getLogger();
    // One-shot sounds of unknown length count as playing for this many ticks; records and music until stopped.
    private static final int ONE_SHOT_TICKS = 20;
    private final SoundHandler field_148622_c;
    private SoundSystemStarterThread field_148620_e;
    private boolean field_148617_f;
    private int field_148618_g;
    private final Map<String, ISound> field_148629_h = new LinkedHashMap<>();
    private final Map<String, Integer> field_148624_n = new LinkedHashMap<>();
    private final List<ITickableSound> field_148625_l = new ArrayList<>();

    public SoundManager(SoundHandler handler) {
        this.field_148622_c = handler;

        func_148608_i();
    }

    /**
     * Opens no audio device, whereas the game loads the Paulscode sound system on a separate
     * thread.
     */
    private void func_148608_i() {
        field_148620_e = new SoundSystemStarterThread();
        field_148617_f = true;
        LOGGER.info("Sound engine started");
    }

    public void func_148596_a() {
        func_148613_b();
        func_148608_i();
    }

    public void func_148613_b() {
        if (field_148617_f) {
            func_148614_c();
            field_148620_e.cleanup();
            field_148617_f = false;
        }
    }

    public void func_148614_c() {
        if (StandInMixins.run(this, "func_148614_c", "HEAD").isCancelled()) return;
        if (!field_148617_f) return;
        for (String id : field_148629_h.keySet()) field_148620_e.stop(id);
        field_148629_h.clear();
        field_148624_n.clear();
        field_148625_l.clear();
    }

    /**
     * Nothing reaches the sound system, no Forge PlaySoundEvent is posted and volume is not
     * checked; the sound is only recorded under a random id.
     */
    public void func_148611_c(ISound sound) {
        if (!field_148617_f) return;
        SoundEventAccessor accessor = sound.func_184366_a(field_148622_c);
        if (accessor == null || sound.func_184364_b() == SoundHandler.field_147700_a) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.func_147650_b());
            return;
        }
        String id = UUID.randomUUID().toString();
        field_148629_h.put(id, sound);
        SoundCategory category = sound.func_184365_d();
        if (sound instanceof ITickableSound) field_148625_l.add((ITickableSound) sound);
        else if (!sound.func_147657_c() && category != SoundCategory.RECORDS && category != SoundCategory.MUSIC)
            field_148624_n.put(id, field_148618_g + ONE_SHOT_TICKS);
    }

    public void func_148602_b(ISound sound) {
        if (!field_148617_f) return;
        for (Iterator<Map.Entry<String, ISound>> it = field_148629_h.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ISound> e = it.next();
            if (e.getValue() == sound) {
                it.remove();
                field_148624_n.remove(e.getKey());
                field_148620_e.stop(e.getKey());
            }
        }
        field_148625_l.remove(sound);
    }

    public boolean func_148597_a(ISound sound) { return field_148617_f && field_148629_h.containsValue(sound); }

    public void func_148605_d() {
        // Sounds end only through these deadlines or when a tickable sound is done, whereas the
        // game asks the sound system whether each one still plays.
        field_148618_g++;
        for (ITickableSound sound : new ArrayList<>(field_148625_l)) {
            sound.func_73660_a();
            if (sound.func_147667_k()) func_148602_b(sound);
        }
        field_148624_n.entrySet().removeIf(e -> {
            if (e.getValue() > field_148618_g) return false;
            field_148629_h.remove(e.getKey());
            return true;
        });
    }

    // Engine readout: the sounds currently playing.
    public List<ISound> playingSounds() { return new ArrayList<>(field_148629_h.values()); }

    public static class SoundSystemStarterThread extends SoundSystem {
    }
}
