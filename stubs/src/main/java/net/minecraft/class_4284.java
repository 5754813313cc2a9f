// Stand-in for Minecraft 1.21.3 (not served here): DataFixTypes, with only the members the mod calls.
package net.minecraft;

public enum class_4284 {
    field_19212 /* DataFixTypes.LEVEL */;
}
