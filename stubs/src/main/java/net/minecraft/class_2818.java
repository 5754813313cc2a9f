// Stand-in for Minecraft 1.21.3 (not served here): WorldChunk, with only the members the mod calls.
package net.minecraft;

public class class_2818 extends class_2791 {
}
