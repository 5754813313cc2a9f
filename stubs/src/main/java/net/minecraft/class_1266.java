// Stand-in for Minecraft 1.21.3 (not served here): LocalDifficulty, with only the members the mod calls.
package net.minecraft;

/** The regional difficulty of a place (handed to a mob's initialize; nothing reads it). */
public class class_1266 {
    public class_1266(long worldTime, long inhabitedTime) { }
}
