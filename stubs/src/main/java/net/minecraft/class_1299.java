// Stand-in for Minecraft 1.21.3 (not served here): EntityType, with only the members the mod calls.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public class_1297 method_5883(class_1937 arg0, class_3730 arg1) { return null; } // EntityType.create
}
