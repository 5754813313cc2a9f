// Stand-in for Minecraft 1.21.3 (not served here): DimensionEffects, with only the members the mod calls.
package net.minecraft;

public abstract class class_5294 {
}
