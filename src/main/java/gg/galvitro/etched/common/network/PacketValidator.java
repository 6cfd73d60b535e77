/*
 * Bounds and presence checks for values that arrive in packets, plus length-limited UTF-8 string
 * reading and writing. The check methods return false on null input instead of throwing, while the
 * string methods throw decoder or encoder exceptions so a bad string fails while the packet is
 * being read or written.
 */
package gg.galvitro.etched.common.network;

import gg.galvitro.etched.api.record.TrackData;

import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class PacketValidator {

    public static final int MAX_URL_LENGTH = 2048;
    public static final int MAX_METADATA_LENGTH = 128;
    public static final int MAX_ERROR_LENGTH = 512;

    private PacketValidator() {
    }

    public static boolean validUrl(String url) {
        return url != null && url.length() <= MAX_URL_LENGTH && TrackData.isValidURL(url);
    }

    public static boolean validMetadata(String value) {
        return value != null && value.length() <= MAX_METADATA_LENGTH;
    }

    public static boolean validSlot(int slot, int inventorySize) {
        return slot >= 0 && slot < inventorySize;
    }

    public static boolean validContainer(Container container, Class<? extends Container> expected) {
        // The class must match exactly, so a subclass of the expected menu is rejected.
        return container != null && container.getClass() == expected;
    }

    public static boolean validBlock(World world, BlockPos pos, Class<? extends TileEntity> expected) {
        return world != null && pos != null && world.func_175667_e(pos)
                && expected.isInstance(world.func_175625_s(pos));
    }

    public static boolean validEntity(World world, EntityPlayer player, int entityId, Class<? extends Entity> expected, double maxDistanceSq) {
        if (world == null || player == null) {
            return false;
        }

        Entity entity = world.func_73045_a(entityId);
        // An unknown id gives null, which fails isInstance before any distance is taken;
        // maxDistanceSq is a squared distance, so 64.0 allows 8 blocks.
        return expected.isInstance(entity) && player.func_70068_e(entity) <= maxDistanceSq;
    }

    public static String readBoundedString(PacketBuffer buffer, int maxChars) {
        int byteLength = buffer.func_150792_a();
        // The prefix may allow up to four bytes per character; for MAX_URL_LENGTH this is 8192
        // bytes. The lower bound rejects a negative decoded length.
        if (byteLength < 0 || byteLength > maxChars * 4) {
            throw new DecoderException("Encoded string length " + byteLength + " exceeds " + (maxChars * 4));
        }
        // Checking against the readable bytes first makes a truncated buffer fail here with a
        // clear message.
        if (byteLength > buffer.readableBytes()) {
            throw new DecoderException("Encoded string length " + byteLength + " exceeds readable bytes " + buffer.readableBytes());
        }

        // The bytes are decoded without moving the reader index and then skipped, so the index
        // ends just past the string.
        String value = buffer.toString(buffer.readerIndex(), byteLength, StandardCharsets.UTF_8);
        buffer.skipBytes(byteLength);
        // The byte bound alone would still let up to four times maxChars characters through, so
        // the decoded length is checked again.
        if (value.length() > maxChars) {
            throw new DecoderException("Decoded string length " + value.length() + " exceeds " + maxChars);
        }
        return value;
    }

    public static void writeBoundedString(PacketBuffer buffer, String value, int maxChars) {
        // Null or overlong values fail before any bytes are written, so the buffer is left
        // unchanged.
        if (value == null || value.length() > maxChars) {
            throw new EncoderException("String length exceeds " + maxChars);
        }

        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxChars * 4) {
            throw new EncoderException("Encoded string length exceeds " + (maxChars * 4));
        }
        // The varint length prefix followed by the raw bytes matches what readBoundedString
        // expects.
        buffer.func_150787_b(bytes.length);
        buffer.writeBytes(bytes);
    }
}
