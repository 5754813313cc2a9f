// Stand-in for Minecraft 1.21.3 (not served here): ToolMaterial, with only the members the mod calls.
package net.minecraft;

// ToolMaterial: durability, mining speed, attack damage bonus, enchantability.
public record class_9886(int durability, float speed, float attackDamageBonus, int enchantmentValue) {
    public static final class_9886 field_52590 = new class_9886(2031, 9.0F, 4.0F, 15); // ToolMaterial.NETHERITE
}
