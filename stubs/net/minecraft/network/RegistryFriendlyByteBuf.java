// Stand-in for Minecraft's RegistryFriendlyByteBuf: a byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    /**
     * Fixed at 1 MiB, where Minecraft's Netty buffer grows; overflow throws.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 20);
    private int readerIndex;

    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) bytes.put((byte) (value & 0x7F | 0x80));
        bytes.put((byte) value);
    }

    public int readVarInt() {
        int value = 0;
        // No five-byte cap, unlike Minecraft's readVarInt.
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) value |= ((b = bytes.get(readerIndex++)) & 0x7F) << shift;
        return value;
    }

    public void writeFloat(float value) { bytes.putFloat(value); }

    public float readFloat() { return bytes.getFloat((readerIndex += 4) - 4); }

    public void writeUtf(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        bytes.put(utf);
    }

    public String readUtf() {
        int length = readVarInt();
        readerIndex += length;
        return new String(bytes.array(), readerIndex - length, length, StandardCharsets.UTF_8);
    }

    public void writeEnum(Enum<?> value) { writeVarInt(value.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
}
