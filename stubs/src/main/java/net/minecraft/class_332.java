// Stand-in for Minecraft 1.21.3 (not served here): DrawContext, with only the members the mod calls.
package net.minecraft;

public class class_332 {
    public void method_25290(java.util.function.Function arg0, class_2960 arg1, int arg2, int arg3, float arg4, float arg5, int arg6, int arg7, int arg8, int arg9) { } // DrawContext.drawTexture
    public void method_25294(int arg0, int arg1, int arg2, int arg3, int arg4) { } // DrawContext.fill
}
