// Stand-in for Minecraft 1.21.3 (not served here): Heightmap, with only the members the mod calls.
package net.minecraft;

public class class_2902 {
    // Heightmap$Type
    public enum class_2903 {
        field_13194 /* Heightmap$Type.WORLD_SURFACE_WG */, field_13195 /* Heightmap$Type.OCEAN_FLOOR_WG */, field_13200 /* Heightmap$Type.OCEAN_FLOOR */, field_13202 /* Heightmap$Type.WORLD_SURFACE */, field_13203 /* Heightmap$Type.MOTION_BLOCKING_NO_LEAVES */;
    }
}
