// Stand-in for Minecraft 1.21.3 (not served here): SimpleRegistry, with only the members the mod calls.
package net.minecraft;

public class class_7922<T> implements class_2378<T> {
}
