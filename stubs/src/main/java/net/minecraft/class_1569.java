// Stand-in for Minecraft 1.21.3 (not served here): Monster, with only the members the mod calls.
package net.minecraft;

// Monster: marks hostile mobs.
public interface class_1569 {
}
