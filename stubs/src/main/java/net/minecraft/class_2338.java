// Stand-in for Minecraft 1.21.3 (not served here): BlockPos, with only the members the mod calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // BlockPos.ORIGIN

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338 method_10062() { return this; } // BlockPos.toImmutable
    /**
     * Builds a new position even for a zero offset; vanilla BlockPos.add returns the same position
     * then.
     */
    public class_2338 method_10069(int arg0, int arg1, int arg2) { return new class_2338(x + arg0, y + arg1, z + arg2); } // BlockPos.add
    public class_2338 method_10074() { return method_10069(0, -1, 0); } // BlockPos.down
    public class_2338 method_10084() { return method_10069(0, 1, 0); } // BlockPos.up
    public class_2338 method_10086(int arg0) { return method_10069(0, arg0, 0); } // BlockPos.up
    public class_2338 method_10093(class_2350 arg0) { return method_10069(arg0.method_10148(), arg0.method_10164(), arg0.method_10165()); } // BlockPos.offset
    public static class_2338 method_49637(double arg0, double arg1, double arg2) { return new class_2338(class_3532.method_15357(arg0), class_3532.method_15357(arg1), class_3532.method_15357(arg2)); } // BlockPos.ofFloored
    public static class_2338 method_49638(class_2374 arg0) { return method_49637(arg0.method_10216(), arg0.method_10214(), arg0.method_10215()); } // BlockPos.ofFloored

    // BlockPos$Mutable
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }
        @Override public class_2338 method_10062() { return new class_2338(x, y, z); } // BlockPos.toImmutable
        public class_2338.class_2339 method_10103(int arg0, int arg1, int arg2) { x = arg0; y = arg1; z = arg2; return this; } // BlockPos$Mutable.set
        public class_2338.class_2339 method_33098(int arg0) { y = arg0; return this; } // BlockPos$Mutable.setY
    }
}
