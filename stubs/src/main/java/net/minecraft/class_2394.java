// Stand-in for Minecraft 1.21.3 (not served here): ParticleEffect, with only the members the mod calls.
package net.minecraft;

public interface class_2394 { }
