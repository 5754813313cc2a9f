// Stand-in for Minecraft 1.21.3 (not served here): AbstractBlock, with only the members the mod calls.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    protected class_1269 method_55766(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_1657 arg3, class_3965 arg4) { return class_1269.field_5811; } // AbstractBlock.onUse
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_52423; } // AbstractBlock.onUseWithItem
    protected void method_9514(class_2680 arg0, class_3218 arg1, class_2338 arg2, class_5819 arg3) { } // AbstractBlock.randomTick
    /**
     * The game's base outline shape is always the full cube. Here it comes from the host's shape
     * setting instead.
     */
    protected class_265 method_9530(class_2680 arg0, class_1922 arg1, class_2338 arg2, class_3726 arg3) { return settings.shape; } // AbstractBlock.getOutlineShape
    protected class_265 method_9549(class_2680 arg0, class_1922 arg1, class_2338 arg2, class_3726 arg3) { return settings.collidable ? method_9530(arg0, arg1, arg2, arg3) : class_265.EMPTY; } // AbstractBlock.getCollisionShape
    protected boolean method_9558(class_2680 arg0, class_4538 arg1, class_2338 arg2) { return true; } // AbstractBlock.canPlaceAt
    protected class_2680 method_9559(class_2680 arg0, class_4538 arg1, class_10225 arg2, class_2338 arg3, class_2350 arg4, class_2338 arg5, class_2680 arg6, class_5819 arg7) { return arg0; } // AbstractBlock.getStateForNeighborUpdate

    // AbstractBlock$Settings
    public static class class_2251 {
        float hardness, resistance;
        boolean collidable = true, randomTicks, dropsNothing, replaceable;
        // Host-only traits of the vanilla blocks (not settings of the real game).
        boolean air, solid = true, blockEntity, water;
        class_265 shape = class_265.FULL_CUBE;

        public static class_4970.class_2251 method_9637() { return new class_2251(); } // AbstractBlock$Settings.create
        public static class_4970.class_2251 method_9630(class_4970 arg0) { // AbstractBlock$Settings.copy
            class_2251 o = arg0.settings, s = new class_2251();
            s.hardness = o.hardness; s.resistance = o.resistance; s.collidable = o.collidable; s.randomTicks = o.randomTicks;
            s.dropsNothing = o.dropsNothing; s.replaceable = o.replaceable; s.air = o.air; s.solid = o.solid; s.shape = o.shape;
            return s;
        }
        public class_4970.class_2251 method_42327() { dropsNothing = true; return this; } // AbstractBlock$Settings.dropsNothing
        public class_4970.class_2251 method_9634() { collidable = false; return this; } // AbstractBlock$Settings.noCollision
        /**
         * This changes nothing here. The game marks the block as not opaque.
         */
        public class_4970.class_2251 method_22488() { return this; } // AbstractBlock$Settings.nonOpaque
        public class_4970.class_2251 method_9640() { randomTicks = true; return this; } // AbstractBlock$Settings.ticksRandomly
        /**
         * The key is ignored here. The game stores it and needs it set before a block is built
         * from these settings.
         */
        public class_4970.class_2251 method_63500(class_5321<class_2248> key) { return this; } // AbstractBlock$Settings.registryKey
        public class_4970.class_2251 method_9632(float h) { return method_9629(h, h); } // AbstractBlock$Settings.strength
        public class_4970.class_2251 method_9629(float h, float r) { hardness = h; resistance = Math.max(0, r); return this; } // AbstractBlock$Settings.strength
        /**
         * The luminance function is dropped, so no block here emits light. The game stores the
         * function.
         */
        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> f) { return this; } // AbstractBlock$Settings.luminance
        public class_4970.class_2251 method_51371() { replaceable = true; return this; } // AbstractBlock$Settings.replaceable

        // Host
        class_2251 air() { air = true; shape = class_265.EMPTY; return method_9634().method_51371().method_42327(); }
        class_2251 notSolid() { solid = false; return this; }
        class_2251 blockEntity() { blockEntity = true; return this; }
        class_2251 water() { water = true; return this; }
        class_2251 shape(double x1, double y1, double z1, double x2, double y2, double z2) { shape = class_2248.method_9541(x1, y1, z1, x2, y2, z2); return this; }
    }
}
