// Stand-in for Minecraft 1.21.3 (not served here): RegistryKey, with only the members the mod calls.
package net.minecraft;

public class class_5321<T> {
    public class_2960 method_29177() { return null; } // RegistryKey.getValue
    public static class_5321 method_29179(class_5321 arg0, class_2960 arg1) { return null; } // RegistryKey.of
}
