// Stand-in for Minecraft 1.21.3 (not served here): PacketByteBuf, with only the members the mod calls.
package net.minecraft;

import java.nio.ByteBuffer;

// PacketByteBuf: bytes written in order and read back in the same order (big-endian, as Netty's ByteBuf).
public class class_2540 {
    private ByteBuffer out = ByteBuffer.allocate(64);
    private int readerIndex;

    private ByteBuffer room(int bytes) {
        if (out.remaining() < bytes) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(out.capacity() * 2, out.position() + bytes));
            out.flip();
            grown.put(out);
            out = grown;
        }
        return out;
    }

    private ByteBuffer in(int bytes) {
        if (readerIndex + bytes > out.position()) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + bytes + ") exceeds writerIndex(" + out.position() + ")");
        ByteBuffer view = out.duplicate();
        view.position(readerIndex).limit(out.position());
        readerIndex += bytes;
        return view;
    }

    public class_2540 method_10804(int value) { // PacketByteBuf.writeVarInt
        while ((value & ~0x7F) != 0) {
            room(1).put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        room(1).put((byte) value);
        return this;
    }

    public int method_10816() { // PacketByteBuf.readVarInt
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = in(1).get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * Strings of any length are written here, while Minecraft's writeString throws for strings
     * over 32767 characters.
     */
    public class_2540 method_10814(String value) { // PacketByteBuf.writeString: a var-int length, then the UTF-8 bytes
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        method_10804(bytes.length);
        room(bytes.length).put(bytes);
        return this;
    }

    /**
     * No maximum length is checked here; Minecraft's readString caps strings at 32767 characters,
     * and throws when the encoded length is over three times that or is negative.
     */
    public String method_19772() { // PacketByteBuf.readString
        byte[] bytes = new byte[method_10816()];
        in(bytes.length).get(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public class_2540 method_52940(double value) { room(8).putDouble(value); return this; } // PacketByteBuf.writeDouble

    public class_2540 method_52941(float value) { room(4).putFloat(value); return this; } // PacketByteBuf.writeFloat

    public class_2540 method_53002(int value) { room(4).putInt(value); return this; } // PacketByteBuf.writeInt

    public double readDouble() { return in(8).getDouble(); }

    public float readFloat() { return in(4).getFloat(); }

    public int readInt() { return in(4).getInt(); }

    public int readableBytes() { return out.position() - readerIndex; }
}
