// Stand-in for Minecraft 1.12.2 (net.minecraft.network): packet buffer over a netty ByteBuf
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.SwappedByteBuf;
import io.netty.handler.codec.EncoderException;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.UUID;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer extends SwappedByteBuf {
    // Swapping a little-endian view back gives a plain big-endian delegate sharing the wrapped buffer's indices.
    public PacketBuffer(ByteBuf wrapped) { super(wrapped.order(ByteOrder.LITTLE_ENDIAN)); }

    public int func_150792_a() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) { writeByte(value & 127 | 128); value >>>= 7; }
        writeByte(value);
        return this;
    }

    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }
    public PacketBuffer func_179252_a(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    public BlockPos func_179259_c() { return BlockPos.func_177969_a(readLong()); }
    public PacketBuffer func_179255_a(BlockPos pos) { writeLong(pos.func_177986_g()); return this; }
    public <T extends Enum<T>> T func_179257_a(Class<T> type) { return type.getEnumConstants()[func_150792_a()]; }
    public PacketBuffer func_179249_a(Enum<?> value) { return func_150787_b(value.ordinal()); }

    public PacketBuffer func_150786_a(NBTTagCompound tag) {
        if (tag == null) { writeByte(0); return this; }
        try { CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(this)); } catch (IOException e) { throw new EncoderException(e); }
        return this;
    }

    /**
     * Unlike Minecraft, no 2097152-byte NBTSizeTracker limit is applied to the read.
     */
    public NBTTagCompound func_150793_b() throws IOException {
        if (getByte(readerIndex()) == 0) { readByte(); return null; }
        return CompressedStreamTools.read(new ByteBufInputStream(this));
    }

    /**
     * Writes the whole stack as one NBT compound, while Minecraft writes an item id short (-1 when
     * empty), a count byte, a damage short and then the tag.
     */
    public PacketBuffer func_150788_a(ItemStack stack) {
        return func_150786_a(stack.func_190926_b() ? null : stack.func_77955_b(new NBTTagCompound()));
    }

    /**
     * Reads that compound form, not Minecraft's layout.
     */
    public ItemStack func_150791_c() throws IOException {
        NBTTagCompound tag = func_150793_b();
        return tag == null ? ItemStack.field_190927_a : new ItemStack(tag);
    }
}
