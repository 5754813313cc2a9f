// Stand-in for Minecraft 1.21.3 (not served here): MathHelper, with only the members the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double arg0) { return (int) Math.floor(arg0); } // MathHelper.floor
    public static int method_15384(double arg0) { return (int) Math.ceil(arg0); } // MathHelper.ceil
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // MathHelper.clamp
    public static double method_15350(double v, double min, double max) { return Math.min(Math.max(v, min), max); } // MathHelper.clamp
    public static float method_15363(float v, float min, float max) { return Math.min(Math.max(v, min), max); } // MathHelper.clamp
}
