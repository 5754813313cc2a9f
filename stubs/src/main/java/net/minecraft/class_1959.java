// Stand-in for Minecraft 1.21.3 (not served here): Biome, with only the members the mod calls.
package net.minecraft;

public class class_1959 {
    public static final com.mojang.serialization.Codec field_24677 = null; // Biome.REGISTRY_CODEC
}
