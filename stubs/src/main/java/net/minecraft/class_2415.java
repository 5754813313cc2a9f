// Stand-in for Minecraft 1.21.3 (not served here): BlockMirror, with only the members the mod calls.
package net.minecraft;

public enum class_2415 {
    field_11302 /* BlockMirror.NONE */;
}
