// Stand-in for Minecraft 1.21.3 (not served here): ZombieEntity, a plain hostile mob to summon (e.g. as the attacker of /damage ... by).
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }
}
