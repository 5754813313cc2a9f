// Stand-in for Minecraft 1.21.3 (not served here): NbtElement, with only the members the mod calls.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** An NBT tag: compound (class_2487), list (class_2499) or a Value (number, string, array); binary form as vanilla's files. */
public interface class_2520 {
    byte method_10711(); // NbtElement.getType

    // Host
    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        // A tree nested too deeply throws an IOException in this stub, while the game's size
        // tracker throws an unchecked exception instead.
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            case 1: return new Value(type, in.readByte());
            case 2: return new Value(type, in.readShort());
            case 3: return new Value(type, in.readInt());
            case 4: return new Value(type, in.readLong());
            case 5: return new Value(type, in.readFloat());
            case 6: return new Value(type, in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new Value(type, a); }
            case 8: return new Value(type, in.readUTF());
            case 9: {
                byte t = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) list.add(read(t, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) c.method_10566(in.readUTF(), read(t, in, depth + 1));
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new Value(type, a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new Value(type, a); }
            default: throw new IOException("Invalid NBT tag type " + type);
        }
    }

    /** A tag holding a Byte/Short/Integer/Long/Float/Double/String/byte[]/int[]/long[] (types 1-8, 11, 12). */
    record Value(byte type, Object value) implements class_2520 {
        /**
         * Two array tags (types 7, 11, 12) are equal here only when they hold the same array
         * object, because the record compares its value with equals; the game's array tags compare
         * their contents.
         */
        public byte method_10711() { return type; }

        public void write(DataOutput out) throws IOException {
            switch (type) {
                case 1 -> out.writeByte((Byte) value);
                case 2 -> out.writeShort((Short) value);
                case 3 -> out.writeInt((Integer) value);
                case 4 -> out.writeLong((Long) value);
                case 5 -> out.writeFloat((Float) value);
                case 6 -> out.writeDouble((Double) value);
                case 7 -> { out.writeInt(((byte[]) value).length); out.write((byte[]) value); }
                case 8 -> out.writeUTF((String) value);
                case 11 -> { out.writeInt(((int[]) value).length); for (int v : (int[]) value) out.writeInt(v); }
                case 12 -> { out.writeInt(((long[]) value).length); for (long v : (long[]) value) out.writeLong(v); }
                default -> throw new IOException("Bad tag type " + type);
            }
        }

        @Override public String toString() {
            StringBuilder b = new StringBuilder();
            switch (type) {
                case 1 -> b.append(value).append('b');
                case 2 -> b.append(value).append('s');
                case 4 -> b.append(value).append('L');
                case 5 -> b.append(value).append('f');
                case 6 -> b.append(value).append('d');
                case 7 -> { b.append("[B;"); for (byte v : (byte[]) value) b.append(v).append("B,"); }
                case 8 -> b.append(quote((String) value));
                case 11 -> { b.append("[I;"); for (int v : (int[]) value) b.append(v).append(','); }
                case 12 -> { b.append("[L;"); for (long v : (long[]) value) b.append(v).append("L,"); }
                default -> b.append(value);
            }
            if (type == 7 || type == 11 || type == 12) { if (b.charAt(b.length() - 1) == ',') b.setLength(b.length() - 1); b.append(']'); }
            return b.toString();
        }

        static String quote(String s) {
            int dq = s.indexOf('"'), sq = s.indexOf('\'');
            char q = dq >= 0 && (sq < 0 || dq < sq) ? '\'' : '"';
            StringBuilder b = new StringBuilder().append(q);
            for (char c : s.toCharArray()) b.append(c == '\\' || c == q ? "\\" : "").append(c);
            return b.append(q).toString();
        }
    }
}
