// Stand-in for Minecraft 1.21.3 (not served here): PhantomEntityRenderState, with only the members the mod calls.
package net.minecraft;

public class class_10052 { }
