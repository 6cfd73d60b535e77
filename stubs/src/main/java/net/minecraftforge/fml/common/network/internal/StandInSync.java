// Stand-in for the 1.12.2 server->client packets (chunk/block, tile entity, entity tracker, container, effect): loopback copies
package net.minecraftforge.fml.common.network.internal;

import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldEventListener;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StandInSync implements IWorldEventListener, IContainerListener {
    private static final Logger LOGGER = LogManager.getLogger("Sync");
    private static final NetworkManager CONNECTION = new NetworkManager();
    private final WorldServer server;
    private final World client;
    private final EntityPlayerMP player;
    private final Set<BlockPos> changed = new LinkedHashSet<>();
    private final List<Entity> added = new ArrayList<>();
    private final Map<Entity, Entity> tracked = new LinkedHashMap<>();
    private final List<Entity> newlyTracked = new ArrayList<>();
    private final Set<TileEntity> fed = Collections.newSetFromMap(new WeakHashMap<>());

    public StandInSync(WorldServer server, World client, EntityPlayerMP player) {
        this.server = server;
        this.client = client;
        this.player = player;
        server.func_72954_a(this);
    }

    @Override public void func_184376_a(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags) { changed.add(pos.func_185334_h()); }
    /**
     * Every entity except the local player is queued at any distance, unlike vanilla's tracker,
     * which only tracks within each entity type's range.
     */
    @Override public void func_72703_a(Entity entity) { if (entity != player) added.add(entity); }

    @Override
    public void func_180439_a(EntityPlayer source, int type, BlockPos pos, int data) {
        if (source != player) client.func_180498_a(null, type, pos, data);
    }

    // Slot contents follow in syncContainers; window fields go to the client container with the same window id.
    @Override public void func_71111_a(Container container, int slot, ItemStack stack) { }

    @Override
    public void func_71112_a(Container container, int id, int value) {
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;
        if (local != null && local.field_71070_bA.field_75152_c == container.field_75152_c)
            local.field_71070_bA.func_75137_b(id, value);
    }

    // Sends everything pending: block states and tile entities, new/moved/changed/removed entities, container contents.
    public void flush() {
        flushClient();
        if (!newlyTracked.isEmpty()) {
            List<Entity> started = new ArrayList<>(newlyTracked);
            newlyTracked.clear();
            for (Entity e : started) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
        }
    }

    private void flushClient() {
        List<BlockPos> positions = new ArrayList<>(changed);
        changed.clear();
        for (BlockPos pos : positions) {
            client.func_180501_a(pos, server.func_180495_p(pos), 3);
            TileEntity source = server.func_175625_s(pos);
            if (source == null) continue;
            TileEntity copy = client.func_175625_s(pos);
            if (copy == null) continue;
            if (fed.add(copy)) copy.handleUpdateTag(copy(source.func_189517_E_()));
            SPacketUpdateTileEntity packet = source.func_189518_D_();
            if (packet != null) copy.onDataPacket(CONNECTION, new SPacketUpdateTileEntity(packet.func_179823_a(), packet.func_148853_f(), copy(packet.func_148857_g())));
        }
        List<Entity> spawned = new ArrayList<>(added);
        added.clear();
        for (Entity e : spawned) {
            if (e.field_70128_L || tracked.containsKey(e)) continue;
            Entity copy;
            try {
                copy = e.getClass().getConstructor(World.class).newInstance(client);
            } catch (ReflectiveOperationException ex) {
                LOGGER.warn("Entity {} has no (World) constructor, not sent to the client", e.getClass().getName());
                continue;
            }
            copy.func_184221_a(e.func_110124_au());
            move(e, copy);
            e.func_184212_Q().copyTo(copy.func_184212_Q(), true);
            client.func_73027_a(e.func_145782_y(), copy);
            tracked.put(e, copy);
            newlyTracked.add(e);
        }
        for (Map.Entry<Entity, Entity> t : new ArrayList<>(tracked.entrySet())) {
            Entity e = t.getKey(), copy = t.getValue();
            if (e.field_70128_L || e.field_70170_p != server || server.func_73045_a(e.func_145782_y()) != e) {
                tracked.remove(e);
                client.func_73028_b(copy.func_145782_y());
                continue;
            }
            // Position, motion and changed data are copied on every flush, with no update
            // frequency or velocity setting as in vanilla's tracker.
            move(e, copy);
            e.func_184212_Q().copyTo(copy.func_184212_Q(), false);
        }
        syncContainers();
    }

    private static void move(Entity from, Entity to) {
        to.func_70080_a(from.field_70165_t, from.field_70163_u, from.field_70161_v, from.field_70177_z, from.field_70125_A);
        to.field_70159_w = from.field_70159_w;
        to.field_70181_x = from.field_70181_x;
        to.field_70179_y = from.field_70179_y;
    }

    // Server container slots, window fields and the cursor reach the client player's container with the same window id.
    void syncContainers() {
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;
        if (local == null) return;
        player.field_71070_bA.func_75142_b();
        copySlots(player.field_71069_bz, local.field_71069_bz);
        if (player.field_71070_bA != player.field_71069_bz && local.field_71070_bA.field_75152_c == player.field_71070_bA.field_75152_c)
            copySlots(player.field_71070_bA, local.field_71070_bA);
        else if (player.field_71070_bA == player.field_71069_bz && local.field_71070_bA != local.field_71069_bz && local instanceof EntityPlayerSP sp)
            sp.func_71053_j();

        ItemStack cursor = player.field_71071_by.func_70445_o();
        if (!ItemStack.func_77989_b(cursor, local.field_71071_by.func_70445_o())) local.field_71071_by.func_70437_b(cursor.func_77946_l());
    }

    private static void copySlots(Container from, Container to) {
        for (int i = 0; i < from.field_75151_b.size() && i < to.field_75151_b.size(); i++) {
            ItemStack stack = from.func_75139_a(i).func_75211_c();
            if (!ItemStack.func_77989_b(stack, to.func_75139_a(i).func_75211_c())) to.func_75139_a(i).func_75215_d(stack.func_77946_l());
        }
    }

    private static NBTTagCompound copy(NBTTagCompound tag) {
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        buf.func_150786_a(tag);
        try {
            return buf.func_150793_b();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
