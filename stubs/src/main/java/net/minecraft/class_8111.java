// Stand-in for Minecraft 1.21.3 (not served here): DamageTypes, with only the members the mod calls.
package net.minecraft;

public interface class_8111 {
    class_5321<Object> field_42340 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("in_wall")); // DamageTypes.IN_WALL
    class_5321<Object> field_42342 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("drown")); // DamageTypes.DROWN
}
