/*
 * Implements a usable item that, when the held stack is not cooling down, applies three status
 * effects to the user, plays a sound and draws a layered particle ring, then starts a 900-unit
 * cooldown. The use handler checks the cooldown first. All work happens only on a class_3218 world
 * where method_8608 is false. It delegates to activateSentinelGuard, which in turn calls
 * spawnGuardAura.
 */
package uz.echoes.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import uz.echoes.registry.ModParticles;

/** Grants a short burst of status effects and surrounds the player with a particle aura. */
public class EchoSentinelCoreItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 900;

    public EchoSentinelCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // If the held stack is already cooling down, returns field_5814 at once without applying
        // anything or resetting the cooldown.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }

        // Otherwise the call still returns field_5812, but no effects are applied and no cooldown
        // is started.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            activateSentinelGuard(serverWorld, player);
            // The cooldown is set after activation and keyed on the stack, so a use within
            // COOLDOWN_TICKS hits the early return above.
            player.method_7357().method_62835(stack, COOLDOWN_TICKS);
        }
        return class_1269.field_5812;
    }

    private static void activateSentinelGuard(class_3218 world, class_1657 player) {
        // Durations are 300, 600 and 400 with amplifiers 2, 1 and 0; only the third passes false
        // as its fifth argument.
        player.method_6092(new class_1293(class_1294.field_5907, 300, 2, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5898, 600, 1, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5925, 400, 0, true, false, true));

        world.method_8396(null, player.method_24515(), class_3417.field_38060,
                class_3419.field_15251, 2.0f, 0.62f);
        spawnGuardAura(world, player);
    }

    private static void spawnGuardAura(class_3218 world, class_1657 player) {
        double centerX = player.method_23317();
        double centerY = player.method_23318() + 1.0;
        double centerZ = player.method_23321();
        // Three stacked rings: layer 0 has 48 points starting at radius 1.05, layer 1 has 64 at
        // 1.33, and layer 2 has 80 at 1.61, which makes 192 particles in all.
        for (int layer = 0; layer < 3; layer++) {
            int points = 48 + layer * 16;
            double baseRadius = 1.05 + layer * 0.28;
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0 * i / points;
                // i % 5 adds 0 to 0.2 to the radius, so the ring is jagged rather than round.
                double radius = baseRadius + (i % 5) * 0.05;
                // Height follows three sine waves per turn, shifted by 0.8 per layer, with
                // amplitudes 0.65, 0.89 and 1.13 around a point 1.0 above the player.
                double y = centerY + Math.sin(angle * 3.0 + layer * 0.8) * (0.65 + layer * 0.24);
                double x = centerX + Math.cos(angle) * radius;
                double z = centerZ + Math.sin(angle) * radius;
                world.method_14199(ModParticles.WARDEN_PULSE,
                        x, y, z, 1, 0.004, 0.028, 0.004, 0.0018);
            }
        }
    }

    /**
     * Adds the same two translation keys whatever the stack or context.
     */
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sentinel_core.line1"));
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sentinel_core.line2"));
    }
}
