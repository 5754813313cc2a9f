// Stand-in for Minecraft 1.21.3 (not served here): DamageTypes, with only the members the mod calls.
package net.minecraft;

public interface class_8111 {
    class_5321 field_42340 = null; // DamageTypes.IN_WALL
    class_5321 field_42342 = null; // DamageTypes.DROWN
}
