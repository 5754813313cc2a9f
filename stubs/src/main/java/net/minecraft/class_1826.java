// Stand-in for Minecraft 1.21.3 (not served here): SpawnEggItem, with only the members the mod calls.
package net.minecraft;

public class class_1826 extends class_1792 {
}
