// Stand-in for Minecraft 1.21.3 (not served here): AxeItem, with only the members the mod calls.
package net.minecraft;

// AxeItem: a mining tool of a material (its durability, its speed on the blocks an axe mines); mining wears it.
public class class_1743 extends class_1792 {
    private final class_9886 material;

    public class_1743(class_9886 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings.method_7895(material.durability()));
        this.material = material;
    }

    // Host: the blocks of #minecraft:mineable/axe that the host has (logs, stems, wood, planks).
    @Override public float miningSpeed(class_2680 state) { return state.method_26204().getId().method_12832().matches(".*_(log|stem|wood|planks)") ? material.speed() : 1.0F; }
}
