// Stand-in for Minecraft 1.21.3 (not served here): PositionFlag, with only the members the mod calls.
package net.minecraft;

/** Which teleport components are relative to the current ones. */
public enum class_2709 { }
