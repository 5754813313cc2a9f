package uz.echoes.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One boss effect at a position. The effect names are those EchoBossVfxClient.play switches on.
 */
public record BossVfxPayload(double x, double y, double z, float intensity, String effect) implements class_8710 {
    public static final class_8710.class_9154<BossVfxPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eovs32", "boss_vfx"));
    /**
     * Writer and reader keep the same field order. The effect name goes as a length and one
     * var-int per char, which for ASCII names is the same bytes as a UTF-8 string.
     */
    public static final class_9139<class_9129, BossVfxPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_52940(value.x);
                buf.method_52940(value.y);
                buf.method_52940(value.z);
                buf.method_52941(value.intensity);
                writeName(buf, value.effect);
            },
            buf -> new BossVfxPayload(
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readFloat(),
                    readName(buf)
            )
    );

    private static void writeName(class_2540 buf, String name) {
        buf.method_10804(name.length());
        for (int i = 0; i < name.length(); i++) {
            buf.method_10804(name.charAt(i));
        }
    }

    private static String readName(class_2540 buf) {
        int length = buf.method_10816();
        StringBuilder name = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            name.append((char) buf.method_10816());
        }
        return name.toString();
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
