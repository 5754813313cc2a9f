// Stand-in for Minecraft 1.21.3 (not served here): Registry, with only the members the mod calls.
package net.minecraft;

public interface class_2378<T> {
    default class_2960 method_10221(Object arg0) { return null; } // Registry.getId
    public static Object method_10230(class_2378 arg0, class_2960 arg1, Object arg2) { return null; } // Registry.register
    public static Object method_39197(class_2378 arg0, class_5321 arg1, Object arg2) { return null; } // Registry.register
    default Object method_63535(class_2960 arg0) { return null; } // Registry.get
}
