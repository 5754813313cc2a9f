// Stand-in for Minecraft 1.21.3 (not served here): BeaconBlockEntityRenderer, with only the members the mod calls.
package net.minecraft;

import org.joml.Vector3f;

public class class_822 {
    public static final class_2960 field_4338 = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png"); // BeaconBlockEntityRenderer.BEAM_TEXTURE

    // BeaconBlockEntityRenderer.renderBeam: a beam of 4 inner and 4 outer faces up local Y, centred in the block
    public static void method_3545(class_4587 matrices, class_4597 consumers, class_2960 texture, float tickDelta, float heightScale, long worldTime, int yOffset, int maxY, int color, float innerRadius, float outerRadius) {
        matrices.method_22903();
        matrices.method_22904(0.5, 0.0, 0.5);
        Vector3f from = matrices.apply(0, yOffset, 0), to = matrices.apply(0, yOffset + maxY * heightScale, 0);
        consumers.vertices(class_1921.beaconBeam(texture, false), 16);
        consumers.vertices(class_1921.beaconBeam(texture, true), 16);
        matrices.method_22909();
        class_310.method_1551().recordBeam(texture, from, to, color, innerRadius, outerRadius);
    }
}
