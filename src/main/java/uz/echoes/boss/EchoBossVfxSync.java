package uz.echoes.boss;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import uz.echoes.network.BossVfxPayload;

/**
 * Server side of the boss effects: the payload goes to players near the boss whose client can
 * receive it. The particles the server spawns itself can be turned off with
 * -Deovs32.serverDecorativeParticles=false.
 */
public final class EchoBossVfxSync {
    private static final boolean DECORATIVE_PARTICLES = Boolean.parseBoolean(
            System.getProperty("eovs32.serverDecorativeParticles", "true"));
    private static final double RANGE_SQ = 64.0D * 64.0D;

    private EchoBossVfxSync() {
    }

    public static boolean serverDecorativeParticlesEnabled() {
        return DECORATIVE_PARTICLES;
    }

    public static void send(class_1297 boss, float intensity, String effect) {
        if (!(boss.method_37908() instanceof class_3218 world)) {
            return;
        }
        BossVfxPayload payload = new BossVfxPayload(boss.method_23317(), boss.method_23318(), boss.method_23321(), intensity, effect);
        for (class_3222 player : world.method_18456()) {
            if (player.method_5858(boss) <= RANGE_SQ && ServerPlayNetworking.canSend(player, BossVfxPayload.ID)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }
}
