// Stand-in for Minecraft 1.21.3 (not served here): MathHelper, with only the members the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double arg0) { return (int) Math.floor(arg0); } // MathHelper.floor
    public static int method_15384(double arg0) { return (int) Math.ceil(arg0); } // MathHelper.ceil
}
