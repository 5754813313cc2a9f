/*
 * Links the mod's warden-pulse particle type to a client factory.
 */
package uz.echoes.client.fx;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_675;

import uz.echoes.registry.ModParticles;

public final class EchoClientParticles {
    private EchoClientParticles() {}

    public static void register() {
        // The factory is built by constructor reference to class_675.class_676.
        ParticleFactoryRegistry.getInstance().register(ModParticles.WARDEN_PULSE, class_675.class_676::new);
    }
}
