// Stand-in for Minecraft 1.21.3 (not served here): ItemPlacementContext, with only the members the mod calls.
package net.minecraft;

public class class_1750 extends class_1838 {
}
