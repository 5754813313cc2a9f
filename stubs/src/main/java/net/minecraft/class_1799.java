// Stand-in for Minecraft 1.21.3 (not served here): ItemStack, with only the members the mod calls.
package net.minecraft;

public class class_1799 {
    public boolean method_31574(class_1792 arg0) { return false; } // ItemStack.isOf
    public void method_7934(int arg0) { } // ItemStack.decrement
    public void method_7956(int arg0, class_3218 arg1, class_3222 arg2, java.util.function.Consumer arg3) { } // ItemStack.damage
    public boolean method_7960() { return false; } // ItemStack.isEmpty
}
