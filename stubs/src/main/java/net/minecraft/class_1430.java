// Stand-in for Minecraft 1.21.3 (not served here): CowEntity, with only the members the mod calls.
package net.minecraft;

public class class_1430 extends class_1308 {
}
