// Stand-in for Minecraft 1.21.3 (not served here): ToolMaterial, with only the members the mod calls.
package net.minecraft;

public record class_9886() {
}
