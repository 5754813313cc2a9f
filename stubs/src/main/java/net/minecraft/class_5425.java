// Stand-in for Minecraft 1.21.3 (not served here): ServerWorldAccess, with only the members the mod calls.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
