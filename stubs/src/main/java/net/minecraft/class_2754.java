// Stand-in for Minecraft 1.21.3 (not served here): EnumProperty, with only the members the mod calls.
package net.minecraft;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
}
