// Stand-in for Minecraft 1.21.3 (not served here): ShovelItem, with only the members the mod calls.
package net.minecraft;

// ShovelItem: a mining tool of a material (its durability and damage bonus); mining and hitting wear it.
public class class_1821 extends class_1792 {
    private final class_9886 material;
    private final float attackDamage;

    public class_1821(class_9886 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings.method_7895(material.durability()));
        this.material = material;
        this.attackDamage = attackDamage;
    }

    @Override public float attackDamage() { return 1.0F + attackDamage + material.attackDamageBonus(); }
}
