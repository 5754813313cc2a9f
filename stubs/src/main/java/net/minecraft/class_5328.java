// Stand-in for Minecraft 1.21.3 (not served here): ItemUsage, with only the members the mod calls.
package net.minecraft;

public class class_5328 {
    public static class_1799 method_30012(class_1799 arg0, class_1657 arg1, class_1799 arg2) { return null; } // ItemUsage.exchangeStack
}
