// Stand-in for Minecraft 1.21.3 (not served here): Vec3d, with only the members the mod calls.
package net.minecraft;

public class class_243 implements class_2374 {
    public double field_1350; // Vec3d.z
    public double field_1351; // Vec3d.y
    public double field_1352; // Vec3d.x
    public static final class_243 field_1353 = null; // Vec3d.ZERO
    public class_243 method_1019(class_243 arg0) { return null; } // Vec3d.add
    public class_243 method_1020(class_243 arg0) { return null; } // Vec3d.subtract
    public class_243 method_1021(double arg0) { return null; } // Vec3d.multiply
    public double method_1022(class_243 arg0) { return 0.0; } // Vec3d.distanceTo
    public class_243 method_1029() { return null; } // Vec3d.normalize
    public class_243 method_1031(double arg0, double arg1, double arg2) { return null; } // Vec3d.add
    public double method_1025(class_243 other) { double dx = other.field_1352 - field_1352, dy = other.field_1351 - field_1351, dz = other.field_1350 - field_1350; return dx * dx + dy * dy + dz * dz; } // Vec3d.squaredDistanceTo
    public double method_1033() { return 0.0; } // Vec3d.length
    public static class_243 method_24955(class_2382 arg0) { return null; } // Vec3d.ofBottomCenter
}
