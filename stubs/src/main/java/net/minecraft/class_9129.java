// Stand-in for Minecraft 1.21.3 (not served here): RegistryByteBuf, with only the members the mod calls.
package net.minecraft;

public class class_9129 extends class_2540 {
}
