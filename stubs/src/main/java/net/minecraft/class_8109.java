// Stand-in for Minecraft 1.21.3 (not served here): DamageSources, with only the members the mod calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 arg0) { return null; } // DamageSources.playerAttack
    public class_1282 method_48812(class_1309 arg0) { return null; } // DamageSources.mobAttack
}
