// Stand-in for Minecraft 1.21.3 (not served here): Unit, with only the members the mod calls.
package net.minecraft;

public enum class_3902 {
    field_17274 /* Unit.INSTANCE */;
}
