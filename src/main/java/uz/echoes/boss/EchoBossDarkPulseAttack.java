/*
 * Casts an area pulse from the boss. It plays two sounds and, if decorative particles are enabled,
 * spawns particles above the boss. Living players who are neither spectators nor in creative mode
 * within the expanded box take distance-scaled damage and two timed effects. Every other living
 * entity except the boss takes a flat 7 damage.
 */
package uz.echoes.boss;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import uz.echoes.entity.EchoWardenMonarchEntity;

public final class EchoBossDarkPulseAttack {
    private EchoBossDarkPulseAttack() {
    }

    public static void cast(class_3218 world, EchoWardenMonarchEntity boss) {
        boss.method_5783(class_3417.field_38831, 4.0F, 0.55F);
        boss.method_5783(class_3417.field_38075, 4.0F, 0.45F);

        // The radius expands the boss's bounding box on each axis, so targets are picked from a
        // box, not a sphere, and corners reach beyond 24 blocks.
        double radius = 24.0D;
        if (EchoBossVfxSync.serverDecorativeParticlesEnabled()) {
            world.method_14199(class_2398.field_38908, boss.method_23317(), boss.method_23318() + 4.0D,
                boss.method_23321(), 2, 1.4D, 1.0D, 1.4D, 0.0D);
            world.method_14199(class_2398.field_38002, boss.method_23317(), boss.method_23318() + 3.0D,
                boss.method_23321(), 24, 2.8D, 1.2D, 2.8D, 0.018D);
        }

        for (class_3222 player : world.method_8390(
            class_3222.class,
            boss.method_5829().method_1014(radius),
            candidate -> candidate.method_5805() && !candidate.method_7325() && !candidate.method_7337()
        )) {
            // Distance is floored at 1. Damage falls 0.3 per block from 16 down to a floor of 4.
            // For example, 10 blocks gives 13, and 40 blocks or more gives 4.
            double distance = Math.max(1.0D, boss.method_5739(player));
            float damage = (float) Math.max(4.0D, 16.0D - distance * 0.30D);
            player.method_64397(world, world.method_48963().method_48812(boss), damage);
            // The effects last 90 and 50 ticks at amplifier 0.
            player.method_37222(new class_1293(class_1294.field_38092, 90, 0, true, false, true), boss);
            player.method_37222(new class_1293(class_1294.field_5909, 50, 0, true, false, true), boss);
        }

        // Players are excluded here because the loop above already handled them.
        for (class_1309 target : world.method_8390(
            class_1309.class,
            boss.method_5829().method_1014(radius),
            entity -> entity.method_5805() && entity != boss && !(entity instanceof class_3222)
        )) {
            target.method_64397(world, world.method_48963().method_48812(boss), 7.0F);
        }
    }
}
