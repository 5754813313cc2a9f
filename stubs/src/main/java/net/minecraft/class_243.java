// Stand-in for Minecraft 1.21.3 (not served here): Vec3d, with only the members the mod calls.
package net.minecraft;

public class class_243 implements class_2374 {
    public final double field_1350; // Vec3d.z
    public final double field_1351; // Vec3d.y
    public final double field_1352; // Vec3d.x
    public static final class_243 field_1353 = new class_243(0, 0, 0); // Vec3d.ZERO

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public class_243 method_1019(class_243 arg0) { return method_1031(arg0.field_1352, arg0.field_1351, arg0.field_1350); } // Vec3d.add
    public class_243 method_1020(class_243 arg0) { return method_1031(-arg0.field_1352, -arg0.field_1351, -arg0.field_1350); } // Vec3d.subtract
    public class_243 method_1021(double arg0) { return new class_243(field_1352 * arg0, field_1351 * arg0, field_1350 * arg0); } // Vec3d.multiply
    public double method_1022(class_243 arg0) { return Math.sqrt(method_1025(arg0)); } // Vec3d.distanceTo
    public class_243 method_1029() { double l = method_1033(); return l < 1.0E-5 ? field_1353 : new class_243(field_1352 / l, field_1351 / l, field_1350 / l); } // Vec3d.normalize
    public class_243 method_1031(double arg0, double arg1, double arg2) { return new class_243(field_1352 + arg0, field_1351 + arg1, field_1350 + arg2); } // Vec3d.add
    public double method_1025(class_243 other) { double dx = other.field_1352 - field_1352, dy = other.field_1351 - field_1351, dz = other.field_1350 - field_1350; return dx * dx + dy * dy + dz * dz; } // Vec3d.squaredDistanceTo
    public double method_1033() { return Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350); } // Vec3d.length
    public static class_243 method_24955(class_2382 arg0) { return new class_243(arg0.method_10263() + 0.5, arg0.method_10264(), arg0.method_10260() + 0.5); } // Vec3d.ofBottomCenter
    public static class_243 method_24954(class_2382 arg0) { return new class_243(arg0.method_10263(), arg0.method_10264(), arg0.method_10260()); } // Vec3d.of
    public static class_243 method_24953(class_2382 arg0) { return new class_243(arg0.method_10263() + 0.5, arg0.method_10264() + 0.5, arg0.method_10260() + 0.5); } // Vec3d.ofCenter
    public double method_10216() { return field_1352; } // Position.getX
    public double method_10214() { return field_1351; } // Position.getY
    public double method_10215() { return field_1350; } // Position.getZ

    /**
     * Equality compares coordinates with ==, so 0.0 and -0.0 count as equal and a NaN coordinate
     * never equals itself, unlike Minecraft's Vec3d, which compares each coordinate with
     * Double.compare.
     */
    @Override public boolean equals(Object o) { return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350; }
    @Override public int hashCode() { return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
