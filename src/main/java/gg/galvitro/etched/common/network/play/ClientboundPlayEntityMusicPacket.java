/*
 * Tells the client to start, restart or stop music tied to an entity, given by its numeric id. The
 * Action is written first and fixes the rest of the layout: START and RESTART packets also carry a
 * record stack, while STOP packets carry only the action and entity id.
 */
package gg.galvitro.etched.common.network.play;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ClientboundPlayEntityMusicPacket implements IMessage {

    private Action action;
    private ItemStack record = ItemStack.field_190927_a;
    private int entityId;

    public ClientboundPlayEntityMusicPacket() {
    }

    public ClientboundPlayEntityMusicPacket(ItemStack record, Entity entity, boolean force) {
        this.action = force ? Action.RESTART : Action.START;
        this.record = record.func_77946_l();
        this.entityId = entity.func_145782_y();
    }

    /**
     * STOP packets keep record at the empty-stack default, and neither toBytes nor fromBytes
     * touches it.
     */
    public ClientboundPlayEntityMusicPacket(Entity entity) {
        this.action = Action.STOP;
        this.entityId = entity.func_145782_y();
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.action = buf.func_179257_a(Action.class);
        // Must mirror the check in toBytes; reading a stack for STOP would consume the entity id
        // bytes instead.
        if (this.action != Action.STOP) {
            try {
                this.record = buf.func_150791_c();
            } catch (IOException e) {
                throw new DecoderException(e);
            }
        }
        this.entityId = buf.func_150792_a();
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        buf.func_179249_a(this.action);
        if (this.action != Action.STOP) {
            buf.func_150788_a(this.record);
        }
        buf.func_150787_b(this.entityId);
    }

    public Action getAction() {
        return this.action;
    }

    public ItemStack getRecord() {
        return this.record;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public enum Action {
        START, STOP, RESTART
    }
}
