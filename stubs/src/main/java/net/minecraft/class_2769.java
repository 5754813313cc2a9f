// Stand-in for Minecraft 1.21.3 (not served here): Property, with only the members the mod calls.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
}
