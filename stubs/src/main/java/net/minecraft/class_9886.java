// Stand-in for Minecraft 1.21.3 (not served here): ToolMaterial, with only the members the mod calls.
package net.minecraft;

// ToolMaterial: durability and mining speed.
public record class_9886(int durability, float speed) {
    public static final class_9886 field_52590 = new class_9886(2031, 9.0F); // ToolMaterial.NETHERITE
}
