// Stand-in for Minecraft 1.21.3 (not served here): NoiseChunkGenerator, with only the members the mod calls.
package net.minecraft;

public class class_3754 extends class_2794 {
}
