// Stand-in for Minecraft 1.21.3 (not served here): ShovelItem, with only the members the mod calls.
package net.minecraft;

public class class_1821 extends class_1792 {
}
