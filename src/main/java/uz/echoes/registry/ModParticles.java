package uz.echoes.registry;

import net.minecraft.class_2400;

public final class ModParticles {
    public static class_2400 WARDEN_PULSE;

    private ModParticles() {
    }
}
