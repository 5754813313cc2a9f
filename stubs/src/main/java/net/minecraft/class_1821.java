// Stand-in for Minecraft 1.21.3 (not served here): ShovelItem, with only the members the mod calls.
package net.minecraft;

// ShovelItem: a mining tool of a material (its durability); mining wears it.
public class class_1821 extends class_1792 {
    public class_1821(class_9886 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings.method_7895(material.durability()));
    }
}
