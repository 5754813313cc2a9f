// Stand-in for Minecraft 1.21.3 (not served here): WorldChunk, with only the members the mod calls.
package net.minecraft;

/** A chunk of a world (generated or loaded); the world's chunk manager keeps it while loaded. */
public class class_2818 extends class_2791 {
    long lastNeeded;

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world.method_31607(), world.method_31605());
    }
}
