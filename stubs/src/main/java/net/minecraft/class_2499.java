// Stand-in for Minecraft 1.21.3 (not served here): NbtList, with only the members the host uses.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of NBT tags of one type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte elementType;

    public byte method_10711() { return 9; } // NbtElement.getType
    /**
     * A negative index throws IndexOutOfBoundsException here; Minecraft's NbtList returns an empty
     * compound for any index out of range.
     */
    public class_2487 method_10602(int i) { return i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487(); } // NbtList.getCompound
    /**
     * A negative index throws here as well, while Minecraft returns "" for any index out of range.
     */
    public String method_10608(int i) { return i < items.size() && items.get(i) instanceof class_2520.Value v && v.type() == 8 ? (String) v.value() : ""; } // NbtList.getString

    // Host
    public static class_2499 ofDoubles(double... values) { class_2499 l = new class_2499(); for (double v : values) l.add(new class_2520.Value((byte) 6, v)); return l; }
    public static class_2499 ofFloats(float... values) { class_2499 l = new class_2499(); for (float v : values) l.add(new class_2520.Value((byte) 5, v)); return l; }
    public static class_2499 ofStrings(java.util.Collection<String> values) { class_2499 l = new class_2499(); for (String v : values) l.add(new class_2520.Value((byte) 8, v)); return l; }
    /** The numbers of a list tag (empty for anything else). */
    public static double[] doubles(class_2520 tag) { return tag instanceof class_2499 l ? l.items.stream().mapToDouble(e -> e instanceof class_2520.Value v && v.value() instanceof Number n ? n.doubleValue() : 0).toArray() : new double[0]; }
    public static List<String> strings(class_2520 tag) { List<String> out = new ArrayList<>(); if (tag instanceof class_2499 l) for (int i = 0; i < l.size(); i++) out.add(l.method_10608(i)); return out; }
    public byte getHeldType() { return elementType; }
    public class_2520 get(int i) { return items.get(i); }
    public int size() { return items.size(); }
    public void add(int i, class_2520 e) {
        if (items.isEmpty()) elementType = e.method_10711();
        else if (e.method_10711() != elementType) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + elementType);
        items.add(i, e);
    }
    public class_2520 set(int i, class_2520 e) { class_2520 old = items.remove(i); add(i, e); return old; }
    public class_2520 remove(int i) { return items.remove(i); }

    public void write(DataOutput out) throws IOException {
        out.writeByte(items.isEmpty() ? 0 : elementType);
        out.writeInt(items.size());
        for (class_2520 e : items) e.write(out);
    }

    @Override public String toString() { StringBuilder b = new StringBuilder("["); for (class_2520 e : items) b.append(b.length() > 1 ? "," : "").append(e); return b.append(']').toString(); }
}
