// Stand-in for Minecraft 1.21.3 (not served here): CommandRegistryAccess (the host passes an empty one).
package net.minecraft;

public interface class_7157 {
}
