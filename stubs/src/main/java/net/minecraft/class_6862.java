// Stand-in for Minecraft 1.21.3 (not served here): TagKey, with only the members the mod calls.
package net.minecraft;

public record class_6862<T>() {
    public static class_6862 method_40092(class_5321 arg0, class_2960 arg1) { return null; } // TagKey.of
}
