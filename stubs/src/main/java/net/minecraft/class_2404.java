// Stand-in for Minecraft 1.21.3 (not served here): FluidBlock, with only the members the mod calls.
package net.minecraft;

public class class_2404 extends class_2248 implements class_2263 {
}
