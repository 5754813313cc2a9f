// Stand-in for Minecraft 1.21.3 (not served here): ItemConvertible (Block and Item give their item).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389(); // ItemConvertible.asItem
}
