// Stand-in for Minecraft 1.21.3 (not served here): ClientWorld, with only the members the mod calls.
package net.minecraft;

public class class_638 extends class_1937 {
}
