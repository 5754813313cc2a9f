package uz.echoes.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BossVfxPayload(double x, double y, double z, float intensity, String effect) implements class_8710 {
    public static final class_8710.class_9154<BossVfxPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eovs32", "boss_vfx"));
    public static final class_9139<class_9129, BossVfxPayload> CODEC = null;

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
