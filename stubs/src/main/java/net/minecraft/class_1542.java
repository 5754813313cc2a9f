// Stand-in for Minecraft 1.21.3 (not served here): ItemEntity, with only the members the mod calls.
package net.minecraft;

public class class_1542 extends class_1297 {
}
