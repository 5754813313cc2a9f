/*
 * Carries one boss effect as a network payload: position as three doubles, a float intensity and
 * the effect name as a string, encoded and decoded by CODEC in that order, with ID naming the
 * payload type.
 */
package uz.echoes.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One boss effect at a position. The effect names are those EchoBossVfxClient.play switches on.
 */
public record BossVfxPayload(double x, double y, double z, float intensity, String effect) implements class_8710 {
    /**
     * method_56479 returns this id, which ties a received payload to CODEC.
     */
    public static final class_8710.class_9154<BossVfxPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eovs32", "boss_vfx"));
    /**
     * Writer and reader keep the same field order.
     */
    public static final class_9139<class_9129, BossVfxPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_52940(value.x);
                buf.method_52940(value.y);
                buf.method_52940(value.z);
                buf.method_52941(value.intensity);
                // The string is read last, after the float, so any new field must go at the same
                // place in both lambdas.
                buf.method_10814(value.effect);
            },
            buf -> new BossVfxPayload(
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readFloat(),
                    buf.method_19772()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
