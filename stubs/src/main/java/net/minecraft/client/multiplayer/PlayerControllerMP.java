// Stand-in for Minecraft 1.12.2 (net.minecraft.client.multiplayer): the player's input, client half then server half
package net.minecraft.client.multiplayer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class PlayerControllerMP {
    // Right-click on a block: block activation, else the held item's use, on the client and then on the server.
    public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient world, BlockPos pos, EnumFacing facing, Vec3d hit, EnumHand hand) {
        // Client and server halves run directly in this thread, with no RightClickBlock event;
        // Forge's controller posts that event and sends a packet for the server to process.
        Main.sync().flush();
        float hx = (float) (hit.field_72450_a - pos.func_177958_n()), hy = (float) (hit.field_72448_b - pos.func_177956_o()), hz = (float) (hit.field_72449_c - pos.func_177952_p());
        EnumActionResult result = useOnBlock(player, world, pos, facing, hand, hx, hy, hz);
        EntityPlayerMP server = Main.serverPlayer();
        useOnBlock(server, server.field_70170_p, pos, facing, hand, hx, hy, hz);
        Main.sync().flush();
        return result;
    }

    private static EnumActionResult useOnBlock(EntityPlayer player, World world, BlockPos pos, EnumFacing facing, EnumHand hand, float hx, float hy, float hz) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_70093_af() || player.func_184614_ca().func_190926_b() && player.func_184592_cb().func_190926_b()) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, hx, hy, hz)) return EnumActionResult.SUCCESS;
        }
        if (stack.func_190926_b()) return EnumActionResult.PASS;
        int count = stack.func_190916_E();
        EnumActionResult result = stack.func_77973_b().func_180614_a(player, world, pos, hand, facing, hx, hy, hz);
        // Creative mode restores only the count here; Minecraft also restores the stack's damage
        // value.
        if (player.field_71075_bZ.field_75098_d) stack.func_190920_e(count);
        return result;
    }

    // Right-click with the held item: RightClickItem on the client; unless cancelled the item's use on both sides.
    public EnumActionResult func_187101_a(EntityPlayer player, World world, EnumHand hand) {
        Main.sync().flush();
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        EnumActionResult result = useItem(player, world, hand);
        EntityPlayerMP server = Main.serverPlayer();
        PlayerInteractEvent.RightClickItem serverEvent = new PlayerInteractEvent.RightClickItem(server, hand);
        if (!MinecraftForge.EVENT_BUS.post(serverEvent)) useItem(server, server.field_70170_p, hand);
        Main.sync().flush();
        return result;
    }

    private static EnumActionResult useItem(EntityPlayer player, World world, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b()) return EnumActionResult.PASS;
        int count = stack.func_190916_E();
        ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(world, player, hand);
        ItemStack out = result.func_188398_b();
        if (player.field_71075_bZ.field_75098_d && !world.field_72995_K && out == stack) out.func_190920_e(count);
        if (out != stack || out.func_190916_E() != count) player.func_184611_a(hand, out.func_190926_b() ? ItemStack.field_190927_a : out);
        return result.func_188397_a();
    }

    // A click in the open container (PICKUP, QUICK_MOVE...): the client container, then the server one with that window id.
    public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
        Main.sync().flush();
        ItemStack result = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);
        EntityPlayerMP server = Main.serverPlayer();
        Container container = server.field_71070_bA;
        if (container.field_75152_c == windowId)
            container.func_184996_a(slotId, mouseButton, type, server);
        Main.sync().flush();
        return result;
    }

    // A container button: the server container's enchantItem.
    public void func_78756_a(int windowId, int button) {
        EntityPlayerMP server = Main.serverPlayer();
        Container container = server.field_71070_bA;
        if (container.field_75152_c == windowId && container.func_75145_c(server))
            container.func_75140_a(server, button);
        Main.sync().flush();
    }

    // Breaking a block at once (as in creative, drops unless creative): the server destroys it and the client follows.
    public boolean func_180511_b(BlockPos pos, EnumFacing face) {
        Main.sync().flush();
        EntityPlayerMP server = Main.serverPlayer();
        IBlockState state = server.field_70170_p.func_180495_p(pos);
        state.func_177230_c().func_176208_a(server.field_70170_p, pos, state, server);
        boolean broken = server.field_70170_p.func_175655_b(pos, !server.field_71075_bZ.field_75098_d);
        Main.sync().flush();
        return broken;
    }

    // Using (right-clicking) an entity: its processInitialInteract on the client copy, then on the server entity.
    public EnumActionResult func_187097_a(EntityPlayer player, Entity target, EnumHand hand) {
        Main.sync().flush();
        boolean used = target.func_184230_a(player, hand);
        EntityPlayerMP server = Main.serverPlayer();
        Entity entity = server.field_70170_p.func_73045_a(target.func_145782_y());
        if (entity != null) entity.func_184230_a(server, hand);
        Main.sync().flush();
        return used ? EnumActionResult.SUCCESS : EnumActionResult.PASS;
    }

    // Attacking an entity kills it on the server (minecarts break and drop); the client copy follows.
    public void func_78764_a(EntityPlayer player, Entity target) {
        Main.sync().flush();
        EntityPlayerMP server = Main.serverPlayer();
        Entity entity = server.field_70170_p.func_73045_a(target.func_145782_y());
        // Deals a flat 1000 damage and runs no client-side attack; Minecraft's attack uses the
        // player's attack strength and held item.
        if (entity != null) entity.func_70097_a(DamageSource.func_76365_a(server), 1000.0F);

        Main.sync().flush();
    }
}
