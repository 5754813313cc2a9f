// Stand-in for Minecraft 1.21.3 (not served here): BlockPos, with only the members the mod calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = null; // BlockPos.ORIGIN
    public class_2338 method_10062() { return null; } // BlockPos.toImmutable
    public class_2338 method_10069(int arg0, int arg1, int arg2) { return null; } // BlockPos.add
    public class_2338 method_10074() { return null; } // BlockPos.down
    public class_2338 method_10084() { return null; } // BlockPos.up
    public class_2338 method_10086(int arg0) { return null; } // BlockPos.up
    public class_2338 method_10093(class_2350 arg0) { return null; } // BlockPos.offset
    public static class_2338 method_49637(double arg0, double arg1, double arg2) { return null; } // BlockPos.ofFloored
    public static class_2338 method_49638(class_2374 arg0) { return null; } // BlockPos.ofFloored
    // BlockPos$Mutable
    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10103(int arg0, int arg1, int arg2) { return null; } // BlockPos$Mutable.set
        public class_2338.class_2339 method_33098(int arg0) { return null; } // BlockPos$Mutable.setY
    }
}
