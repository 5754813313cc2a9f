// Stand-in for Minecraft 1.21.3 (not served here): ChunkPos, with only the members the mod calls.
package net.minecraft;

public class class_1923 {
    public final int field_9180; // ChunkPos.z
    public final int field_9181; // ChunkPos.x

    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    public long method_8324() { return method_8331(field_9181, field_9180); } // ChunkPos.toLong
    public int method_8326() { return field_9181 << 4; } // ChunkPos.getStartX
    public int method_8328() { return field_9180 << 4; } // ChunkPos.getStartZ
    public static long method_8331(int arg0, int arg1) { return (long) arg0 & 0xFFFFFFFFL | ((long) arg1 & 0xFFFFFFFFL) << 32; } // ChunkPos.toLong

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    /**
     * The hash comes from the packed long here. Minecraft's ChunkPos mixes x and z with its own
     * constants instead.
     */
    @Override public int hashCode() { return Long.hashCode(method_8324()); }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
