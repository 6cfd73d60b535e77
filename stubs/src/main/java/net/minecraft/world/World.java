// Stand-in for Minecraft 1.12.2 (net.minecraft.world): block states, tile entities, entities, redstone and event listeners
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public WorldProvider field_73011_w = new WorldProvider();
    protected final List<IWorldEventListener> field_73021_x = new ArrayList<>();
    protected MinecraftServer server;
    private final Map<BlockPos, IBlockState> states = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private static final Map<BlockPos, Integer> power = new java.util.concurrent.ConcurrentHashMap<>();
    private final GameRules gameRules = new GameRules();

    public World(boolean remote) { this.field_72995_K = remote; if (!remote) power.clear(); }

    public MinecraftServer func_73046_m() { return server; }
    public GameRules func_82736_K() { return gameRules; }
    /**
     * Always true; Minecraft's checks whether the chunk holding the position is loaded.
     */
    public boolean func_175667_e(BlockPos pos) { return true; }
    public void func_72954_a(IWorldEventListener l) { field_73021_x.add(l); }

    // ---- blocks
    public IBlockState func_180495_p(BlockPos pos) { IBlockState s = states.get(pos); return s != null ? s : Blocks.field_150350_a.func_176223_P(); }
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }

    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        pos = pos.func_185334_h();
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        Block oldBlock = old.func_177230_c(), block = state.func_177230_c();
        if (block == Blocks.field_150350_a) states.remove(pos); else states.put(pos, state);
        if (oldBlock != block && !field_72995_K) oldBlock.func_180663_b(this, pos, old);
        TileEntity te = tiles.get(pos);
        if (te != null && te.shouldRefresh(this, pos, old, state)) func_175713_t(pos);
        // Never calls the new block's onBlockAdded, which Minecraft calls on the server when the
        // block changes.
        if (block.hasTileEntity(state)) func_175625_s(pos);
        if ((flags & 2) != 0 && (!field_72995_K || (flags & 4) == 0)) func_184138_a(pos, old, state, flags);
        if (!field_72995_K && (flags & 1) != 0) func_175685_c(pos, block, true);
        return true;
    }

    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) return false;
        // Passes 0; Minecraft passes the broken state's id, which clients use for particles and
        // sound.
        func_175718_b(2001, pos, 0);
        if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    public void func_184138_a(BlockPos pos, IBlockState old, IBlockState state, int flags) {
        for (IWorldEventListener l : new ArrayList<>(field_73021_x)) l.func_184376_a(this, pos, old, state, flags);
    }
    public void func_175685_c(BlockPos pos, Block block, boolean updateObservers) {
        // Uses EnumFacing order and ignores updateObservers; Minecraft goes west, east, down, up,
        // north, south and updates observers when asked.
        for (EnumFacing f : EnumFacing.values()) func_190524_a(pos.func_177972_a(f), block, pos);
    }
    public void func_190524_a(BlockPos pos, Block block, BlockPos fromPos) {
        if (!field_72995_K) { IBlockState s = func_180495_p(pos); s.func_177230_c().func_189540_a(s, this, pos, block, fromPos); }
    }
    /**
     * Empty here; Minecraft tells nearby comparators to update.
     */
    public void func_175666_e(BlockPos pos, Block block) { }

    // ---- redstone (stand-in: the engine sets power per position; one overworld, so client and server worlds see the same power)
    public void setPower(BlockPos pos, int level) {
        pos = pos.func_185334_h();
        if (level > 0) power.put(pos, Math.min(15, level)); else power.remove(pos);
        func_190524_a(pos, Blocks.field_150350_a, pos);
        func_175685_c(pos, Blocks.field_150350_a, false);
    }
    /**
     * Reads a table filled by setPower; Minecraft asks the neighbouring blocks for their redstone
     * output.
     */
    public int func_175687_A(BlockPos pos) {
        int max = power.getOrDefault(pos, 0);
        for (EnumFacing f : EnumFacing.values()) max = Math.max(max, power.getOrDefault(pos.func_177972_a(f), 0));
        return max;
    }
    public boolean func_175640_z(BlockPos pos) { return func_175687_A(pos) > 0; }

    // ---- tile entities
    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        TileEntity te = tiles.get(pos);
        if (te == null) {
            IBlockState s = func_180495_p(pos);
            if (s.func_177230_c().hasTileEntity(s) && (te = s.func_177230_c().createTileEntity(this, s)) != null) func_175690_a(pos, te);
        }
        return te;
    }
    public void func_175690_a(BlockPos pos, TileEntity te) {
        pos = pos.func_185334_h();
        // The replaced tile entity is not invalidated, unlike Minecraft's chunk.
        TileEntity old = tiles.remove(pos);
        if (old != null) field_147482_g.remove(old);
        te.func_145834_a(this);
        te.func_174878_a(pos);
        tiles.put(pos, te);
        field_147482_g.add(te);
        te.onLoad();
    }
    public void func_175713_t(BlockPos pos) {
        TileEntity te = tiles.remove(pos);
        if (te != null) field_147482_g.remove(te);
    }

    // ---- entities
    public boolean func_72838_d(Entity e) {
        e.field_70170_p = this;
        entitiesById.put(e.func_145782_y(), e);
        field_72996_f.add(e);
        if (e instanceof EntityPlayer p) field_73010_i.add(p);
        for (IWorldEventListener l : new ArrayList<>(field_73021_x)) l.func_72703_a(e);
        // Always true; Minecraft can return false, for example when Forge's EntityJoinWorldEvent
        // is cancelled.
        return true;
    }
    public void func_73027_a(int id, Entity e) {
        Entity old = func_73045_a(id);
        if (old != null) func_72973_f(old);
        e.func_145769_d(id);
        func_72838_d(e);
    }
    public Entity func_73028_b(int id) { Entity e = func_73045_a(id); if (e != null) func_72973_f(e); return e; }
    public void func_72973_f(Entity e) {
        e.func_70106_y();
        // Unlists the entity at once; Minecraft marks it dead and drops it from the loaded list in
        // the next entity update.
        if (field_72996_f.remove(e)) {
            entitiesById.remove(e.func_145782_y());
            field_73010_i.remove(e);
        }
    }
    public Entity func_73045_a(int id) { return entitiesById.get(id); }
    public void entityIdChanged(int oldId, Entity e) { if (entitiesById.get(oldId) == e) { entitiesById.remove(oldId); entitiesById.put(e.func_145782_y(), e); } }
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) if (!e.field_70128_L && cls.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) out.add(cls.cast(e));
        return out;
    }

    // ---- events, sounds, particles
    public void func_175718_b(int type, BlockPos pos, int data) { func_180498_a(null, type, pos, data); }
    public void func_180498_a(EntityPlayer player, int type, BlockPos pos, int data) {
        for (IWorldEventListener l : new ArrayList<>(field_73021_x)) l.func_180439_a(player, type, pos, data);
    }
    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... params) {
        for (IWorldEventListener l : new ArrayList<>(field_73021_x)) l.func_180442_a(type.func_179348_c(), false, x, y, z, dx, dy, dz, params);
    }

    // ---- ticking (engine): tile entities, entities, client display ticks
    public void standInTick() {
        for (TileEntity te : new ArrayList<>(field_147482_g)) if (te instanceof ITickable t && field_147482_g.contains(te)) t.func_73660_a();
        for (Entity e : new ArrayList<>(field_72996_f)) { if (!e.field_70128_L) e.func_70071_h_(); if (e.field_70128_L) func_72973_f(e); }
        if (field_72995_K) for (TileEntity te : new ArrayList<>(field_147482_g)) {
            IBlockState s = func_180495_p(te.func_174877_v());
            s.func_177230_c().func_180655_c(s, this, te.func_174877_v(), field_73012_v);
        }
    }
}
