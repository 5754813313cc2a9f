// Stand-in for Minecraft 1.21.3 (not served here): ChunkPos, with only the members the mod calls.
package net.minecraft;

public class class_1923 {
    public int field_9180; // ChunkPos.z
    public int field_9181; // ChunkPos.x
    public long method_8324() { return 0L; } // ChunkPos.toLong
    public int method_8326() { return 0; } // ChunkPos.getStartX
    public int method_8328() { return 0; } // ChunkPos.getStartZ
    public static long method_8331(int arg0, int arg1) { return 0L; } // ChunkPos.toLong
}
