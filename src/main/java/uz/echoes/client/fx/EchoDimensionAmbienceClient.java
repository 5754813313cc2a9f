/*
 * Client tick hook that adds ambient particles around the local player. It runs only while a world
 * and a player exist and the world is the echo dimension, and then only on world ticks divisible
 * by INTERVAL_TICKS. Each such tick spawns PARTICLES particles at random spots in a box centred on
 * the player.
 */
package uz.echoes.client.fx;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_5819;

import uz.echoes.world.EchoDimensionKeys;

/**
 * While the player is in the echo dimension, drifting sculk souls rise around them.
 */
public final class EchoDimensionAmbienceClient {
    /**
     * World time is tested modulo this value, so at 20 ticks per second a value of 10 gives a
     * burst twice a second.
     */
    private static final int INTERVAL_TICKS = 10;
    private static final int PARTICLES = 3;
    /**
     * Half-width of the box: (r - 0.5) * 2 * 8 spreads x and z over -8 to +8 blocks, so r = 0.75
     * places the particle 4 blocks out.
     */
    private static final double SPREAD = 8.0;

    private EchoDimensionAmbienceClient() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(EchoDimensionAmbienceClient::tick);
    }

    private static void tick(class_310 client) {
        // Any failed check returns before the random source is touched.
        if (client.field_1687 == null || client.field_1724 == null
                || !client.field_1687.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)
                || client.field_1687.method_8510() % INTERVAL_TICKS != 0) {
            return;
        }
        class_5819 random = client.field_1687.method_8409();
        for (int i = 0; i < PARTICLES; i++) {
            // Particles start anywhere from the player's feet up to 3 blocks above and move only
            // upward, at 0.02 per tick.
            client.field_1687.method_8406(class_2398.field_38002,
                    client.field_1724.method_23317() + (random.method_43058() - 0.5) * 2.0 * SPREAD,
                    client.field_1724.method_23318() + random.method_43058() * 3.0,
                    client.field_1724.method_23321() + (random.method_43058() - 0.5) * 2.0 * SPREAD,
                    0.0, 0.02, 0.0);
        }
    }
}
