// Stand-in for Minecraft 1.21.3 (not served here): LocalDifficulty, with only the members the mod calls.
package net.minecraft;

/** The regional difficulty of a place (normal difficulty; grows with the world's age as the game's does). */
public class class_1266 {
    private final float value;

    public class_1266(long worldTime, long inhabitedTime) {
        float age = Math.max(0, Math.min(1, (worldTime - 72000F) / 1440000F)) * 0.25F;
        float local = Math.max(0, Math.min(1, inhabitedTime / 3600000F)) * 0.75F;
        value = 2 * (0.75F + age + local);
    }

    public float getLocalDifficulty() { return value; }
}
