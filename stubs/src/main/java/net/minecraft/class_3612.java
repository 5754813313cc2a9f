// Stand-in for Minecraft 1.21.3 (not served here): Fluids, with only the members the mod calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = reg("empty", new Vanilla(null, null, "air", false)); // Fluids.EMPTY
    public static final class_3609 field_15910 = reg("water", new Vanilla("water", "flowing_water", "water_bucket", true)); // Fluids.WATER
    public static final class_3609 FLOWING_WATER = reg("flowing_water", new Vanilla("water", "flowing_water", "water_bucket", false));
    public static final class_3609 field_15908 = reg("lava", new Vanilla("lava", "flowing_lava", "lava_bucket", true)); // Fluids.LAVA
    public static final class_3609 FLOWING_LAVA = reg("flowing_lava", new Vanilla("lava", "flowing_lava", "lava_bucket", false));

    private static <T extends class_3611> T reg(String id, T fluid) { return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(id), fluid); }

    /** Host: water, lava and the empty fluid; their block is the still fluid's block. */
    static final class Vanilla extends class_3609 {
        private final String still, flowing, bucket;
        private final boolean isStill;

        Vanilla(String still, String flowing, String bucket, boolean isStill) { this.still = still; this.flowing = flowing; this.bucket = bucket; this.isStill = isStill; }

        public class_3611 method_15751() { return still == null ? this : class_7923.field_41173.method_63535(class_2960.method_60656(still)); }
        public class_3611 method_15750() { return flowing == null ? this : class_7923.field_41173.method_63535(class_2960.method_60656(flowing)); }
        public class_1792 method_15774() { return class_7923.field_41178.method_63535(class_2960.method_60656(bucket)); }
        protected class_2680 method_15790(class_3610 state) { return class_7923.field_41175.method_63535(class_2960.method_60656(still == null ? "air" : still)).method_9564(); }
        public boolean method_15793(class_3610 state) { return isStill; }
    }
}
