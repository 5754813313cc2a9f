// Stand-in for Minecraft 1.21.3 (not served here): BeaconBlockEntityRenderer, with only the members the mod calls.
package net.minecraft;

public class class_822 {
    public static final class_2960 field_4338 = null; // BeaconBlockEntityRenderer.BEAM_TEXTURE
    public static void method_3545(class_4587 arg0, class_4597 arg1, class_2960 arg2, float arg3, float arg4, long arg5, int arg6, int arg7, int arg8, float arg9, float arg10) { } // BeaconBlockEntityRenderer.renderBeam
}
