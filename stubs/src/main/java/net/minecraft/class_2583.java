// Stand-in for Minecraft 1.21.3 (not served here): Style, with only the members the mod calls.
package net.minecraft;

public class class_2583 {
    public class_2583 method_10958(class_2558 arg0) { return null; } // Style.withClickEvent
}
