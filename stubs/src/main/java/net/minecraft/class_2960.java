// Stand-in for Minecraft 1.21.3 (not served here): Identifier, with only the members the mod calls.
package net.minecraft;

public class class_2960 {
    public String method_12832() { return null; } // Identifier.getPath
    public String method_12836() { return null; } // Identifier.getNamespace
    public static class_2960 method_60654(String arg0) { return null; } // Identifier.of
    public static class_2960 method_60655(String arg0, String arg1) { return null; } // Identifier.of
}
