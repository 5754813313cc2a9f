// Stand-in for Minecraft 1.21.3 (not served here): EntityData, with only the members the mod calls.
package net.minecraft;

public interface class_1315 {
}
