// Stand-in for Minecraft 1.21.3 (not served here): ServerAdvancementLoader, with only the members the mod calls.
package net.minecraft;

public class class_2989 {
    public class_8779 method_12896(class_2960 arg0) { return null; } // ServerAdvancementLoader.get
}
