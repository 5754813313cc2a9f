// Stand-in for Minecraft 1.21.3 (not served here): ChunkRegion, with only the members the mod calls.
package net.minecraft;

public class class_3233 implements class_5281 {
}
