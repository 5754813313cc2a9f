// Stand-in for Minecraft 1.21.3 (not served here): PlayerInventory, with only the members the mod calls.
package net.minecraft;

public class class_1661 {
    public class_1799 method_5438(int arg0) { return null; } // Inventory.getStack
    public void method_5447(int arg0, class_1799 arg1) { } // Inventory.setStack
    public boolean method_7394(class_1799 arg0) { return false; } // PlayerInventory.insertStack
}
