// Stand-in for Minecraft 1.21.3 (not served here): Fluids, with only the members the mod calls.
package net.minecraft;

public class class_3612 {
    /**
     * The empty fluid is a flowable fluid here, unlike Minecraft's EmptyFluid. With no still or
     * flowing name, its getStill and getFlowing return itself.
     */
    public static final class_3611 field_15906 = reg("empty", new Vanilla(null, null, "air", false)); // Fluids.EMPTY
    public static final class_3609 field_15910 = reg("water", new Vanilla("water", "flowing_water", "water_bucket", true)); // Fluids.WATER
    public static final class_3609 FLOWING_WATER = reg("flowing_water", new Flowing("water", "flowing_water", "water_bucket"));
    public static final class_3609 field_15908 = reg("lava", new Vanilla("lava", "flowing_lava", "lava_bucket", true)); // Fluids.LAVA
    public static final class_3609 FLOWING_LAVA = reg("flowing_lava", new Flowing("lava", "flowing_lava", "lava_bucket"));

    private static <T extends class_3611> T reg(String id, T fluid) { return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(id), fluid); }

    /** Host: water, lava and the empty fluid; their block is the still fluid's block. */
    static class Vanilla extends class_3609 {
        private final String still, flowing, bucket;
        private final boolean isStill;

        Vanilla(String still, String flowing, String bucket, boolean isStill) { this.still = still; this.flowing = flowing; this.bucket = bucket; this.isStill = isStill; }

        public class_3611 method_15751() { return still == null ? this : class_7923.field_41173.method_63535(class_2960.method_60656(still)); }
        public class_3611 method_15750() { return flowing == null ? this : class_7923.field_41173.method_63535(class_2960.method_60656(flowing)); }
        public class_1792 method_15774() { return class_7923.field_41178.method_63535(class_2960.method_60656(bucket)); }
        protected class_2680 method_15790(class_3610 state) {
            class_2680 block = class_7923.field_41175.method_63535(class_2960.method_60656(still == null ? "air" : still)).method_9564();
            return still == null ? block : block.method_11657(class_2404.field_11278, method_15741(state));
        }
        public boolean method_15793(class_3610 state) { return isStill; }
        public int method_15779(class_3610 state) { return still == null ? 0 : 8; }
        /**
         * These ignore the world: lava here always ticks every 30, spreads 2 blocks and loses 2
         * per block. In an ultrawarm dimension Minecraft uses 10, 4 and 1 instead.
         */
        public int method_15789(class_4538 world) { return "lava".equals(still) ? 30 : 5; }
        protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) { return still == null || direction == class_2350.field_11033 && !method_15780(fluid); }
        protected float method_15784() { return 100.0F; }
        protected boolean method_15737(class_3218 world) { return "water".equals(still); }
        protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) { }
        protected int method_15733(class_4538 world) { return "lava".equals(still) ? 2 : 4; }
        protected int method_15739(class_4538 world) { return "lava".equals(still) ? 2 : 1; }
    }

    /** Host: flowing water and lava, whose level is a state property. */
    static final class Flowing extends Vanilla {
        Flowing(String still, String flowing, String bucket) { super(still, flowing, bucket, false); }

        @Override protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { super.method_15775(builder); builder.method_11667(field_15900); }
        @Override public int method_15779(class_3610 state) { return state.method_11654(field_15900); }
    }
}
