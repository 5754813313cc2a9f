// Stand-in for Minecraft 1.21.3 (not served here): PlayerEntity, with only the members the mod calls.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public class_1661 method_31548() { return null; } // PlayerEntity.getInventory
    public void method_7284(class_1799 arg0) { } // PlayerEntity.disableShield
    public class_1542 method_7328(class_1799 arg0, boolean arg1) { return null; } // PlayerEntity.dropItem
    public boolean method_7337() { return false; } // PlayerEntity.isCreative
    public void method_7353(class_2561 arg0, boolean arg1) { } // PlayerEntity.sendMessage
    public class_1796 method_7357() { return null; } // PlayerEntity.getItemCooldownManager
}
