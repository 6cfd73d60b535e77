/*
 * Keeps the client's record playback for entities and blocks in static maps and reconciles it with
 * the world on every tick. tick first compares loaded album jukeboxes, radios, vanilla jukeboxes
 * and held boomboxes against what was seen on the previous tick, starting or stopping sounds to
 * match. It then ages every tracked sound and finishes the ones that have ended. Multi-track
 * playback advances through StopListeningSound wrappers: when a wrapped sound finishes, its
 * callback schedules the next track on the client thread, while stopBlock and abandon silence that
 * callback so a deliberate stop does not chain. Sounds are unwrapped through WrappedSoundInstance
 * to decide whether the online instance or the game's sound handler drives them.
 */
package gg.galvitro.etched.api.sound;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.source.AudioSource;
import gg.galvitro.etched.api.util.DownloadProgressListener;
import gg.galvitro.etched.client.sound.EntityRecordSoundInstance;
import gg.galvitro.etched.client.sound.SoundCache;
import gg.galvitro.etched.client.sound.SoundCompletionBatch;
import gg.galvitro.etched.client.sound.SoundEmitterProximity;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.SetAlbumJukeboxTrackPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.BlockJukebox;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public final class SoundTracker {

    /**
     * Entity id to the sound currently owned by that entity; setEntitySound is the way to replace
     * an entry so the old sound gets stopped.
     */
    private static final Map<Integer, ISound> ENTITY_SOUNDS = new HashMap<>();
    /**
     * Block position to the sound playing there. Entries are put under the position's immutable
     * form so later lookups by equal positions match.
     */
    private static final Map<BlockPos, ISound> BLOCK_SOUNDS = new HashMap<>();
    /**
     * Ticks each sound has been tracked: play sets 0 and tickSounds adds 1 per tick, which lets a
     * sound survive its first tick before the sound system reports it as playing.
     */
    private static final Map<ISound, Integer> AGES = new HashMap<>();
    /**
     * Entity id to a copy of the record its boombox held on the last tick, used to tell a new or
     * changed record from the one already playing.
     */
    private static final Map<Integer, ItemStack> BOOMBOXES = new HashMap<>();
    /**
     * Position to a state string captured by updateBlocks on the last tick, such as "2:0:true" for
     * an album jukebox on slot 2, track 0, playing.
     */
    private static final Map<BlockPos, String> BLOCK_STATE = new HashMap<>();
    /**
     * Positions holding a block sound where a vanilla jukebox with a record was seen; once such a
     * block no longer holds a record, its sound is stopped.
     */
    private static final Set<BlockPos> VANILLA_JUKEBOXES = new HashSet<>();
    private static final ITextComponent RADIO = new TextComponentTranslation("sound_source.etched.radio");
    private SoundTracker() {
    }

    @Nullable
    public static ISound getEntitySound(int entity) {
        return ENTITY_SOUNDS.get(entity);
    }

    /**
     * Online instances report their own state; every other sound is checked against the game's
     * sound handler.
     */
    public static boolean isActive(ISound sound) {
        AbstractOnlineSoundInstance online = online(sound);
        return online != null ? online.isPlaying() : Minecraft.func_71410_x().func_147118_V().func_147692_c(sound);
    }

    public static boolean isBlockSoundActive(BlockPos pos) {
        ISound sound = BLOCK_SOUNDS.get(pos);
        return sound != null && isActive(sound);
    }

    /**
     * Stops whatever sound the entity already had before registering the new one; passing null
     * just stops and removes it.
     */
    public static void setEntitySound(int entity, @Nullable ISound sound) {
        ISound old = ENTITY_SOUNDS.remove(entity);
        if (old != null) {
            stop(old);
        }
        if (sound != null) {
            ENTITY_SOUNDS.put(entity, sound);
            play(sound);
        }
    }

    public static AbstractOnlineSoundInstance getEtchedRecord(String url, ITextComponent title, Entity entity, int distance, boolean stream) {
        return new OnlineRecordSoundInstance(url, entity, distance, listener(title), stream ? AudioSource.AudioFileType.STREAM : AudioSource.AudioFileType.FILE);
    }

    public static AbstractOnlineSoundInstance getEtchedRecord(String url, ITextComponent title, World world, BlockPos pos, int distance, AudioSource.AudioFileType type) {
        // Block sounds are placed at the block's centre, so position (10, 64, -3) plays from
        // (10.5, 64.5, -2.5).
        return new OnlineRecordSoundInstance(url, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, 4, distance, listener(title), type);
    }

    /**
     * Plays tracks[track] at the block and chains to each following track as the previous one
     * ends. Invalid tracks are skipped by recursing straight to the next index. For three tracks
     * where index 1 is invalid, starting at 0 plays 0, then tries 1 and gets null, then plays 2.
     * After that, index 3 is out of range and playback ends.
     */
    public static void playBlockRecord(BlockPos pos, TrackData[] tracks, int track) {
        // Stops any earlier sound here with its callback silenced, so the old sound's end cannot
        // also start a track.
        stopBlock(pos, true);
        if (track < 0 || track >= tracks.length)
            return;

        TrackData data = tracks[track];
        ISound sound = createTrackSound(data, Minecraft.func_71410_x().field_71441_e, pos, null, 16, false);
        if (sound == null) {
            playBlockRecord(pos, tracks, track + 1);
            return;
        }

        // The sound-stop callback can run outside the client thread, so the next track is
        // scheduled onto it rather than started directly.
        ISound wrapped = StopListeningSound.create(sound, () -> Minecraft.func_71410_x().func_152344_a(() -> playBlockRecord(pos, tracks, track + 1)));
        BLOCK_SOUNDS.put(pos.func_185334_h(), wrapped);
        setRecordPlayingNearby(pos, true);
        play(wrapped);
    }

    /**
     * Plays one track of a record carried by an entity and advances to the next track when it
     * ends. If the entity is not in the client world, nothing happens.
     */
    public static void playEntityRecord(ItemStack record, int entityId, int track, int distance, boolean loop) {
        World world = Minecraft.func_71410_x().field_71441_e;
        Entity entity = world == null ? null : world.func_73045_a(entityId);
        if (entity == null)
            return;
        ISound sound = createSound(record, track, entity, null, distance);
        if (sound == null) {
            // When looping runs past the last track, createSound returns null and playback
            // restarts at track 0. If track 0 itself yields no sound, playback stops, which
            // prevents endless recursion.
            if (loop && track != 0) {
                playEntityRecord(record, entityId, 0, distance, true);
            }
            return;
        }
        ISound wrapped = StopListeningSound.create(sound, () -> Minecraft.func_71410_x().func_152344_a(() -> {
            // The finished entry is removed first so setEntitySound finds no old sound to stop for
            // this entity.
            ENTITY_SOUNDS.remove(entityId);
            playEntityRecord(record, entityId, track + 1, distance, loop);
        }));
        setEntitySound(entityId, wrapped);
    }

    public static void playEntityRecord(ItemStack record, int entityId, int track, boolean loop) {
        playEntityRecord(record, entityId, track, 16, loop);
    }

    /**
     * Plays the jukebox's current slot and track. Without force, it leaves a sound already running
     * at this position alone.
     */
    public static void playAlbum(AlbumJukeboxBlockEntity jukebox, boolean force) {
        BlockPos pos = jukebox.func_174877_v();
        if (!force && BLOCK_SOUNDS.containsKey(pos))
            return;
        stopBlock(pos, true);
        if (!jukebox.isPlaying() || jukebox.getPlayingIndex() < 0)
            return;
        ItemStack record = jukebox.func_70301_a(jukebox.getPlayingIndex());
        ISound sound = createSound(record, jukebox.getTrack(), null, pos, 64);
        if (sound == null)
            return;
        // When a track ends, the jukebox advances itself, reports its new slot and track to the
        // server, and then plays again with force so the running check does not block it.
        ISound wrapped = StopListeningSound.create(sound, () -> Minecraft.func_71410_x().func_152344_a(() -> {
            jukebox.next();
            EtchedMessages.sendToServer(new SetAlbumJukeboxTrackPacket(jukebox.getPlayingIndex(), jukebox.getTrack()));
            playAlbum(jukebox, true);
        }));
        BLOCK_SOUNDS.put(pos.func_185334_h(), wrapped);
        setRecordPlayingNearby(pos, true);
        play(wrapped);
    }

    /**
     * Radios stream their URL as one looping online sound. The sound is not wrapped in a stop
     * listener, so nothing chains when it ends.
     */
    public static void playRadio(RadioBlockEntity radio, boolean force) {
        BlockPos pos = radio.func_174877_v();
        if (!force && BLOCK_SOUNDS.containsKey(pos))
            return;
        stopBlock(pos, true);
        if (!radio.isPlaying() || !TrackData.isValidURL(radio.getUrl()))
            return;
        AbstractOnlineSoundInstance sound = getEtchedRecord(radio.getUrl(), RADIO, radio.func_145831_w(), pos, 8, AudioSource.AudioFileType.BOTH).setLoop(true);
        BLOCK_SOUNDS.put(pos.func_185334_h(), sound);
        setRecordPlayingNearby(pos, true);
        play(sound);
    }

    /**
     * Does nothing without a client world. The world is synced before aging so sounds started or
     * stopped by the sync are seen in the same tick.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71441_e == null)
            return;

        updateBlocks(minecraft.field_71441_e);
        updateBoomboxes(minecraft.field_71441_e);

        tickSounds(ENTITY_SOUNDS);
        tickSounds(BLOCK_SOUNDS);
    }

    /**
     * The first callback decides whether a sound is still alive: it ticks online instances and
     * counts the sound's age. A sound is kept while it is active or during its first tick, since
     * age 1 passes even if nothing reports it playing yet. The second callback runs for finished
     * entries: it drops the age, fires the wrapper's stop callback, which may start the next
     * track, and ends the nearby-entity effect for blocks.
     */
    private static <K> void tickSounds(Map<K, ISound> sounds) {
        SoundCompletionBatch.finishInactive(sounds, sound -> {
            AbstractOnlineSoundInstance online = online(sound);
            if (online != null) {
                online.func_73660_a();
            }

            int age = AGES.compute(sound, (key, value) -> value == null ? 1 : value + 1);
            boolean active = online != null ? !online.func_147667_k() : Minecraft.func_71410_x().func_147118_V().func_147692_c(sound);
            return active || age <= 1;
        }, (key, sound) -> {
            AGES.remove(sound);
            if (sound instanceof SoundStopListener) {
                ((SoundStopListener) sound).onStop();
            }

            if (key instanceof BlockPos) {
                setRecordPlayingNearby((BlockPos) key, false);
            }
        });
    }

    /**
     * Rebuilds BLOCK_STATE from the loaded tile entities and restarts any album jukebox or radio
     * whose state string changed since the last tick. The world's list is copied so that starting
     * sounds during the loop cannot disturb the iteration.
     */
    private static void updateBlocks(World world) {
        Map<BlockPos, String> current = new HashMap<>();
        for (TileEntity tile : new ArrayList<>(world.field_147482_g)) {
            if (tile instanceof AlbumJukeboxBlockEntity) {
                AlbumJukeboxBlockEntity jukebox = (AlbumJukeboxBlockEntity) tile;
                String state = jukebox.getPlayingIndex() + ":" + jukebox.getTrack() + ":" + jukebox.isPlaying();
                current.put(tile.func_174877_v(), state);
                if (!state.equals(BLOCK_STATE.get(tile.func_174877_v()))) {
                    playAlbum(jukebox, true);
                }
            } else if (tile instanceof RadioBlockEntity) {
                RadioBlockEntity radio = (RadioBlockEntity) tile;
                String state = radio.getUrl() + ":" + radio.isPlaying();
                current.put(tile.func_174877_v(), state);
                if (!state.equals(BLOCK_STATE.get(tile.func_174877_v()))) {
                    playRadio(radio, true);
                }
            }
        }

        // Forgets marked positions that no longer have a sound. It then marks each sounding
        // position whose block is a jukebox holding a record, and stops sounds at previously
        // marked positions that stopped holding one. A sound at a position never seen holding a
        // record is left playing.
        VANILLA_JUKEBOXES.retainAll(BLOCK_SOUNDS.keySet());
        for (BlockPos pos : new ArrayList<>(BLOCK_SOUNDS.keySet())) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c() == Blocks.field_150421_aI && state.func_177229_b(BlockJukebox.field_176432_a)) {
                VANILLA_JUKEBOXES.add(pos.func_185334_h());
            } else if (VANILLA_JUKEBOXES.remove(pos)) {
                stopBlock(pos, true);
            }
        }

        // Positions that had an album jukebox or radio last tick but not now, because the block
        // was removed or unloaded, have their sound stopped.
        for (BlockPos pos : new ArrayList<>(BLOCK_STATE.keySet())) {
            if (!current.containsKey(pos)) {
                stopBlock(pos, true);
            }
        }
        BLOCK_STATE.clear();
        BLOCK_STATE.putAll(current);
    }

    /**
     * Checks each living entity's main hand and falls back to the off hand when the main hand is
     * not a boombox. An unpaused boombox holding a record starts that record from track 0 at
     * distance 8 with looping, unless it is equal to the record seen last tick.
     */
    private static void updateBoomboxes(World world) {
        Map<Integer, ItemStack> current = new HashMap<>();
        for (Entity entity : new ArrayList<>(world.field_72996_f)) {
            if (!(entity instanceof EntityLivingBase))
                continue;
            EntityLivingBase living = (EntityLivingBase) entity;
            ItemStack boombox = isBoombox(living.func_184614_ca()) ? living.func_184614_ca() : living.func_184592_cb();
            if (!boombox.func_190926_b() && !BoomboxItem.isPaused(boombox) && BoomboxItem.hasRecord(boombox)) {
                ItemStack record = BoomboxItem.getRecord(boombox);
                current.put(entity.func_145782_y(), record.func_77946_l());

                ItemStack previous = BOOMBOXES.get(entity.func_145782_y());
                if (previous != null && ItemStack.func_77989_b(record, previous))
                    continue;
                playEntityRecord(record, entity.func_145782_y(), 0, 8, true);
            }
        }

        // Entities whose boombox stopped, was paused or emptied, or who left the world lose their
        // sound.
        for (Integer entity : new ArrayList<>(BOOMBOXES.keySet())) {
            if (!current.containsKey(entity)) {
                setEntitySound(entity, null);
            }
        }
        BOOMBOXES.clear();
        BOOMBOXES.putAll(current);
    }

    private static boolean isBoombox(ItemStack stack) {
        return !stack.func_190926_b() && stack.func_77973_b() instanceof BoomboxItem;
    }

    /**
     * Builds the sound for one track of a record stack. It needs an entity, or otherwise a
     * non-null position for block sounds. The result is null for an empty stack, a negative track,
     * or a track the stack does not have.
     */
    @Nullable
    private static ISound createSound(ItemStack stack, int track, @Nullable Entity entity, @Nullable BlockPos pos, int distance) {
        if (stack.func_190926_b() || track < 0)
            return null;

        if (stack.func_77973_b() instanceof ItemRecord && !(stack.func_77973_b() instanceof PlayableRecord)) {
            // Plain vanilla discs have only track 0.
            if (track != 0)
                return null;
            SoundEvent event = ((ItemRecord) stack.func_77973_b()).func_185075_h(); // Vanilla discs
            return entity != null ? new EntityRecordSoundInstance(event, entity) : PositionedSoundRecord.func_184372_a(event, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        } else if (stack.func_77973_b() instanceof AlbumCoverItem) {
            // Album covers number their tracks across all their records in order. With records
            // holding 3 and 2 tracks, track 4 is past the first record (4 >= 3), becomes 1, and
            // plays track 1 of the second record.
            for (ItemStack record : AlbumCoverItem.getRecords(stack)) {
                int count = PlayableRecord.getStackTrackCount(record);
                if (track < count) {
                    return createSound(record, track, entity, pos, distance);
                }
                track -= count;
            }
            return null;
        }

        Optional<TrackData[]> music = PlayableRecord.getStackMusic(stack);
        return music.isPresent() && track < music.get().length ? createTrackSound(music.get()[track], Minecraft.func_71410_x().field_71441_e, pos, entity, distance, false) : null;
    }

    @Nullable
    private static ISound createTrackSound(TrackData track, World world, @Nullable BlockPos pos, @Nullable Entity entity, int distance, boolean stream) {
        if (!track.isValid())
            return null;
        if (TrackData.isLocalSound(track.getUrl())) {
            SoundEvent event = SoundEvent.field_187505_a.func_82594_a(new ResourceLocation(track.getUrl()));
            if (event == null) {
                return null;
            }

            return entity != null ? new EntityRecordSoundInstance(event, entity) : PositionedSoundRecord.func_184372_a(event, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        return entity != null ? getEtchedRecord(track.getUrl(), track.getDisplayName(), entity, distance, stream) : getEtchedRecord(track.getUrl(), track.getDisplayName(), world, pos, distance, AudioSource.AudioFileType.FILE);
    }

    /**
     * Online instances start themselves; other sounds go to the game's sound handler. Either way,
     * the sound's age is reset to 0.
     */
    private static void play(ISound sound) {
        AbstractOnlineSoundInstance online = online(sound);
        if (online != null) {
            online.play();
        } else {
            Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
        }
        AGES.put(sound, 0);
    }

    private static void stop(ISound sound) {
        AbstractOnlineSoundInstance online = online(sound);
        if (online != null) {
            online.stop();
        } else {
            Minecraft.func_71410_x().func_147118_V().func_147683_b(sound);
        }

        AGES.remove(sound);
    }

    @Nullable
    private static AbstractOnlineSoundInstance online(ISound sound) {
        ISound value = sound;
        while (value instanceof WrappedSoundInstance) {
            value = ((WrappedSoundInstance) value).getParent();
        }
        return value instanceof AbstractOnlineSoundInstance ? (AbstractOnlineSoundInstance) value : null;
    }

    /**
     * With ignoreCallback, the wrapper's stop callback is disabled before stopping, so a
     * deliberate stop does not advance to another track.
     */
    private static void stopBlock(BlockPos pos, boolean ignoreCallback) {
        ISound sound = BLOCK_SOUNDS.remove(pos);
        if (sound == null)
            return;
        if (ignoreCallback && sound instanceof StopListeningSound) {
            ((StopListeningSound) sound).stopListening();
        }
        stop(sound);
        setRecordPlayingNearby(pos, false);
    }

    private static void setRecordPlayingNearby(BlockPos pos, boolean playing) {
        // Like the vanilla jukebox: living entities within 3 blocks party (parrots dance) or stop.
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world != null) {
            for (EntityLivingBase entity : world.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(pos).func_186662_g(3.0D)))
                entity.func_191987_a(pos, playing);
        }
    }

    /**
     * First checks block sounds by squared distance to the block: <= 9 means within 3 blocks. It
     * then checks entity sound emitters, whose points read the emitter's coordinates at the moment
     * they are asked.
     */
    public static boolean isPlayingNear(Entity entity) {
        for (BlockPos pos : BLOCK_SOUNDS.keySet()) {
            if (entity.func_174831_c(pos) <= 9) {
                return true;
            }
        }

        World world = entity.field_70170_p;
        if (world == null)
            return false;

        ArrayList<SoundEmitterProximity.Point> emitters = new ArrayList<>();
        for (Integer entityId : ENTITY_SOUNDS.keySet()) {
            Entity emitter = world.func_73045_a(entityId);
            if (emitter != null) {
                emitters.add(new SoundEmitterProximity.Point() {
                    @Override
                    public double x() {
                        return emitter.field_70165_t;
                    }

                    @Override
                    public double y() {
                        return emitter.field_70163_u;
                    }

                    @Override
                    public double z() {
                        return emitter.field_70161_v;
                    }
                });
            }
        }

        return SoundEmitterProximity.isNear(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, emitters, 9);
    }

    /**
     * Used when the sound system goes away: it silences every stop callback and stops only the
     * online instances, then wipes all tracking state.
     */
    public static void onSoundSystemStop() {
        abandon(ENTITY_SOUNDS);
        abandon(BLOCK_SOUNDS);
        ENTITY_SOUNDS.clear();
        BLOCK_SOUNDS.clear();
        AGES.clear();
        BOOMBOXES.clear();
        BLOCK_STATE.clear();
        VANILLA_JUKEBOXES.clear();
        SoundCache.disconnect();
    }

    /**
     * Callbacks are disabled before stopping so no stop can schedule another track. The values are
     * copied before iterating.
     */
    private static void abandon(Map<?, ISound> sounds) {
        for (ISound sound : new ArrayList<>(sounds.values())) {
            if (sound instanceof StopListeningSound) {
                ((StopListeningSound) sound).stopListening();
            }
            AbstractOnlineSoundInstance online = online(sound);
            if (online != null) {
                online.stop();
            }
        }
    }

    /**
     * Stops every tracked sound through stop, then wipes all tracking state. Stop callbacks are
     * not silenced here, but with the maps cleared, tickSounds no longer reaches them.
     */
    public static void clear() {
        for (ISound sound : new ArrayList<>(ENTITY_SOUNDS.values())) {
            stop(sound);
        }
        for (ISound sound : new ArrayList<>(BLOCK_SOUNDS.values())) {
            stop(sound);
        }
        ENTITY_SOUNDS.clear();
        BLOCK_SOUNDS.clear();
        AGES.clear();
        BOOMBOXES.clear();
        BLOCK_STATE.clear();
        VANILLA_JUKEBOXES.clear();
        SoundCache.disconnect();
    }

    /**
     * Turns download progress into overlay messages naming the track title. The total size
     * recorded at download start scales later percentages: with size 4.0 and 50 percent, the
     * message shows "2.00" of "4.00". Percentages are ignored until a positive size is known.
     */
    private static DownloadProgressListener listener(ITextComponent title) {
        return new DownloadProgressListener() {

            private float size;

            @Override
            public void progressStartRequest(ITextComponent component) {
                show(component);
            }

            @Override
            public void progressStartDownload(float size) {
                this.size = size;
            }

            @Override
            public void progressStagePercentage(int percentage) {
                if (this.size > 0.0F) {
                    show(new TextComponentTranslation("record.etched.downloadProgress", String.format(Locale.ROOT, "%.2f", percentage / 100.0F * this.size), String.format(Locale.ROOT, "%.2f", this.size), title));
                }
            }

            @Override
            public void progressStartLoading() {
                show(new TextComponentTranslation("record.etched.loading", title));
            }

            @Override
            public void onSuccess() {
                Minecraft.func_71410_x().field_71456_v.func_73833_a(title.func_150254_d());
            }

            @Override
            public void onFail() {
                show(new TextComponentTranslation("record.etched.downloadFail", title));
            }

            private void show(ITextComponent text) {
                Minecraft.func_71410_x().field_71456_v.func_175188_a(text, true);
            }
        };
    }
}
