// Stand-in for Minecraft 1.21.3 (not served here): StructureWorldAccess, with only the members the mod calls.
package net.minecraft;

public interface class_5281 extends class_5425 {
    long method_8412(); // StructureWorldAccess.getSeed
}
