// Stand-in for Minecraft 1.21.3 (not served here): Heightmap, with only the members the mod calls.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_2902 {
    private static final int SOLID = 1, FLUID = 2, LEAVES = 4, SOMETHING = 8;
    private static final Map<class_2680, Integer> KINDS = new IdentityHashMap<>();

    /** What kind of block a state is for the heightmaps (cached per state). */
    static synchronized int kind(class_2680 state) {
        Integer k = KINDS.get(state);
        if (k == null) {
            int v = 0;
            if (!state.method_26215()) {
                v |= SOMETHING;
                boolean fluid = !state.method_26227().method_15769();
                if (fluid) v |= FLUID;
                if (!(state.method_26204() instanceof class_2404) && !state.method_26220(null, class_2338.field_10980).method_1110()) v |= SOLID;
                if (class_7923.field_41175.method_10221(state.method_26204()).method_12832().endsWith("leaves")) v |= LEAVES;
            }
            KINDS.put(state, k = v);
        }
        return k;
    }

    // Heightmap$Type
    public enum class_2903 {
        field_13194 /* Heightmap$Type.WORLD_SURFACE_WG */, field_13195 /* Heightmap$Type.OCEAN_FLOOR_WG */, field_13200 /* Heightmap$Type.OCEAN_FLOOR */, field_13202 /* Heightmap$Type.WORLD_SURFACE */, field_13197 /* Heightmap$Type.MOTION_BLOCKING */, field_13203 /* Heightmap$Type.MOTION_BLOCKING_NO_LEAVES */;

        /** Whether the heightmap counts this block (the heightmap is the y above the top counted block). */
        public boolean test(class_2680 state) {
            int k = kind(state);
            return switch (this) {
                case field_13194, field_13202 -> (k & SOMETHING) != 0;
                case field_13195, field_13200 -> (k & SOLID) != 0;
                case field_13197 -> (k & (SOLID | FLUID)) != 0;
                case field_13203 -> (k & (SOLID | FLUID)) != 0 && (k & LEAVES) == 0;
            };
        }
    }
}
