// Stand-in for Minecraft 1.21.3 (not served here): ActiveTargetGoal, with only the members the mod calls.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
}
