package uz.echoes.registry;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModParticles {
    public static final class_2400 WARDEN_PULSE = class_2378.method_10230(class_7923.field_41180,
            class_2960.method_60655("eovs32", "warden_pulse"), FabricParticleTypes.simple());

    private ModParticles() {
    }

    /**
     * Calling this forces the class to load and so runs the registration above.
     */
    public static void register() {
    }
}
