// Stand-in for Minecraft 1.21.3 (not served here): ItemCooldownManager, with only the members the mod calls.
package net.minecraft;

public class class_1796 {
    public void method_62835(class_1799 arg0, int arg1) { } // ItemCooldownManager.set
    public boolean method_7904(class_1799 arg0) { return false; } // ItemCooldownManager.isCoolingDown
}
