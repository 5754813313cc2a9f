// Stand-in for Minecraft 1.21.3 (not served here): ParticleFactory, with only the members the mod calls.
package net.minecraft;

public interface class_707<T extends class_2394> {
}
