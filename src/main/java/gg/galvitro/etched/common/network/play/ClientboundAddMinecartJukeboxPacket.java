/*
 * Copies a MinecartJukebox's values into the id, uuid, position, angle and velocity fields so they
 * can be sent from server to client; toBytes writes them and fromBytes reads them back in the same
 * order. Angles travel as single bytes and velocities as fixed-point shorts, so getVelocityX/Y/Z
 * undo the scaling while getPitch and getYaw return the raw 256-step units.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.entity.MinecartJukebox;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ClientboundAddMinecartJukeboxPacket implements IMessage {

    private int id;
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private int velocityX;
    private int velocityY;
    private int velocityZ;
    private int pitch;
    private int yaw;

    public ClientboundAddMinecartJukeboxPacket() {
    }

    public ClientboundAddMinecartJukeboxPacket(MinecartJukebox entity) {
        this.id = entity.func_145782_y();
        this.uuid = entity.func_110124_au();
        this.x = entity.field_70165_t;
        this.y = entity.field_70163_u;
        this.z = entity.field_70161_v;
        // Degrees become 256ths of a turn: a yaw of 270 gives 270 * 256 / 360 = 192.
        this.pitch = MathHelper.func_76141_d(entity.field_70125_A * 256.0F / 360.0F);
        this.yaw = MathHelper.func_76141_d(entity.field_70177_z * 256.0F / 360.0F);
        // Velocity is limited to -3.9..3.9 and stored with 8000 steps per unit; 3.9 gives 31200,
        // which still fits the signed short written by toBytes, and the int cast truncates, so
        // 0.00012 becomes 0.
        this.velocityX = (int) (MathHelper.func_151237_a(entity.field_70159_w, -3.9D, 3.9D) * 8000.0D);
        this.velocityY = (int) (MathHelper.func_151237_a(entity.field_70181_x, -3.9D, 3.9D) * 8000.0D);
        this.velocityZ = (int) (MathHelper.func_151237_a(entity.field_70179_y, -3.9D, 3.9D) * 8000.0D);
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.id = buf.func_150792_a();
        this.uuid = buf.func_179253_g();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        // readByte is signed, so the 192 written for 270 degrees comes back as -64, the same
        // direction (-90 degrees).
        this.pitch = buf.readByte();
        this.yaw = buf.readByte();
        this.velocityX = buf.readShort();
        this.velocityY = buf.readShort();
        this.velocityZ = buf.readShort();
    }

    @Override
    public void toBytes(ByteBuf raw) {
        // Write order must match fromBytes exactly, since nothing in the stream marks which value
        // is which.
        PacketBuffer buf = new PacketBuffer(raw);
        buf.func_150787_b(this.id);
        buf.func_179252_a(this.uuid);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeByte(this.pitch);
        buf.writeByte(this.yaw);
        buf.writeShort(this.velocityX);
        buf.writeShort(this.velocityY);
        buf.writeShort(this.velocityZ);
    }

    public int getId() {
        return this.id;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public double getVelocityX() {
        // Reverses the fixed-point scaling: a stored 4000 reads as 0.5.
        return this.velocityX / 8000.0D;
    }

    public double getVelocityY() {
        return this.velocityY / 8000.0D;
    }

    public double getVelocityZ() {
        return this.velocityZ / 8000.0D;
    }

    public int getPitch() {
        return this.pitch;
    }

    public int getYaw() {
        return this.yaw;
    }
}
