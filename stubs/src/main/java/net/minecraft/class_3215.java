// Stand-in for Minecraft 1.21.3 (not served here): ServerChunkManager, with only the members the mod calls.
package net.minecraft;

public class class_3215 {
    public void method_17297(class_3230 arg0, class_1923 arg1, int arg2, Object arg3) { } // ServerChunkManager.addTicket
    public class_2818 method_21730(int arg0, int arg1) { return null; } // ChunkManager.getWorldChunk
}
