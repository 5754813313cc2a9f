// Stand-in for Minecraft 1.21.3 (not served here): Blender, with only the members the mod calls.
package net.minecraft;

/** Blending with old-version chunks: nothing to blend here. */
public class class_6748 {
}
