// Stand-in for Minecraft 1.21.3 (not served here): BlockRotation, with only the members the mod calls.
package net.minecraft;

public enum class_2470 {
    field_11467 /* BlockRotation.NONE */;
}
