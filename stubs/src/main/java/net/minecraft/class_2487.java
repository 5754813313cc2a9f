// Stand-in for Minecraft 1.21.3 (not served here): NbtCompound, with only the members the mod calls.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, so method_10541 and the binary writer list entries in the
     * order they were put; Minecraft's NbtCompound keeps them in a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public long method_10537(String arg0) { return number(arg0).longValue(); } // NbtCompound.getLong
    public Set<String> method_10541() { return entries.keySet(); } // NbtCompound.getKeys
    public void method_10544(String arg0, long arg1) { put(arg0, 4, arg1); } // NbtCompound.putLong
    public int method_10550(String arg0) { return number(arg0).intValue(); } // NbtCompound.getInt
    public void method_10556(String arg0, boolean arg1) { put(arg0, 1, (byte) (arg1 ? 1 : 0)); } // NbtCompound.putBoolean
    public class_2487 method_10562(String arg0) { return entries.get(arg0) instanceof class_2487 c ? c : new class_2487(); } // NbtCompound.getCompound
    public void method_10564(String arg0, long[] arg1) { put(arg0, 12, arg1); } // NbtCompound.putLongArray
    public long[] method_10565(String arg0) { return method_10573(arg0, 12) ? (long[]) value(arg0) : new long[0]; } // NbtCompound.getLongArray
    public class_2520 method_10566(String arg0, class_2520 arg1) { return entries.put(arg0, arg1); } // NbtCompound.put
    public void method_10569(String arg0, int arg1) { put(arg0, 3, arg1); } // NbtCompound.putInt
    public boolean method_10577(String arg0) { return number(arg0).byteValue() != 0; } // NbtCompound.getBoolean
    /**
     * An int array longer than four entries gives a UUID from its first four here, while Minecraft
     * throws IllegalArgumentException for any length but four.
     */
    public UUID method_25926(String arg0) { int[] a = method_10561(arg0); return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); } // NbtCompound.getUuid
    public void method_25927(String arg0, UUID arg1) { long m = arg1.getMostSignificantBits(), l = arg1.getLeastSignificantBits(); put(arg0, 11, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}); } // NbtCompound.putUuid
    public boolean method_25928(String arg0) { return method_10573(arg0, 11) && ((int[]) value(arg0)).length == 4; } // NbtCompound.containsUuid

    public void method_10567(String key, byte v) { put(key, 1, v); } // NbtCompound.putByte
    public void method_10575(String key, short v) { put(key, 2, v); } // NbtCompound.putShort
    public void method_10548(String key, float v) { put(key, 5, v); } // NbtCompound.putFloat
    public void method_10582(String key, String v) { put(key, 8, v); } // NbtCompound.putString
    public byte method_10571(String key) { return number(key).byteValue(); } // NbtCompound.getByte
    public short method_10568(String key) { return number(key).shortValue(); } // NbtCompound.getShort
    public float method_10583(String key) { return number(key).floatValue(); } // NbtCompound.getFloat
    public String method_10558(String key) { return method_10573(key, 8) ? (String) value(key) : ""; } // NbtCompound.getString
    public int[] method_10561(String key) { return method_10573(key, 11) ? (int[]) value(key) : new int[0]; } // NbtCompound.getIntArray
    public class_2499 method_10554(String key, int type) { return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type) ? l : new class_2499(); } // NbtCompound.getList
    public class_2520 method_10580(String key) { return entries.get(key); } // NbtCompound.get
    public boolean method_10545(String key) { return entries.containsKey(key); } // NbtCompound.contains
    public boolean method_10573(String key, int type) { // NbtCompound.contains
        class_2520 e = entries.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e.method_10711() >= 1 && e.method_10711() <= 6);
    }
    public byte method_10711() { return 10; } // NbtElement.getType

    private void put(String key, int type, Object v) { entries.put(key, new class_2520.Value((byte) type, v)); }
    private Object value(String key) { return ((class_2520.Value) entries.get(key)).value(); }
    private Number number(String key) { return method_10573(key, 99) ? (Number) value(key) : 0; }

    // Host: binary form (as vanilla's .dat files: a root compound named "", gzip-compressed).
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    public void writeRoot(DataOutput out) throws IOException { out.writeByte(10); out.writeUTF(""); write(out); }

    public static class_2487 readRoot(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) class_2520.read((byte) 10, in, 0);
    }

    public void writeCompressed(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        writeRoot(data);
        data.close();
    }

    public static class_2487 readCompressed(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return readRoot(data);
        }
    }

    /** SNBT with sorted keys, e.g. {Health:20.0f,Tags:["a"],id:"minecraft:pig"}. */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (String k : new TreeSet<>(entries.keySet())) {
            if (b.length() > 1) b.append(',');
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2520.Value.quote(k)).append(':').append(entries.get(k));
        }
        return b.append('}').toString();
    }

    /**
     * Equality compares the sorted SNBT text, so two compounds holding NaN doubles count as equal
     * here, while Minecraft compares entries value by value and NaN never matches.
     */
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
