// Stand-in for Minecraft 1.21.3 (not served here): DamageSource, with only the members the mod calls.
package net.minecraft;

public class class_1282 {
    public boolean method_49708(class_5321 arg0) { return false; } // DamageSource.isOf
    public class_1297 method_5529() { return null; } // DamageSource.getAttacker
}
