// Stand-in for Minecraft 1.21.3 (not served here): ChunkGenerator, with only the members the mod calls.
package net.minecraft;

public abstract class class_2794 {
}
