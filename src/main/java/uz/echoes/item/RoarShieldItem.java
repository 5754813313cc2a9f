/*
 * On a server world, method_7836 runs the roar once the player's stored cooldown is zero or less.
 * It writes a 300-tick cooldown, then plays a sound, emits particle bursts and rings, pushes and
 * damages filtered nearby entities, applies two effects and grants an advancement criterion. The
 * cooldown lives on the player object through RoarShieldCooldownAccess, so it belongs to the
 * player and not to the stack: every RoarShieldItem held by that player reads the same value.
 * method_7888 separately emits one particle every fourth tick while the item is selected, also on
 * the server only.
 */
package uz.echoes.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8779;

import uz.echoes.registry.ModParticles;

public class RoarShieldItem extends class_1819 {
    /**
     * Value written into the player's roar cooldown on each trigger; a new trigger is allowed only
     * while the stored value is zero or below.
     */
    private static final int COOLDOWN_TICKS = 300;

    public RoarShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // Runs before the side and cooldown checks, so it happens on the client too and even while
        // the roar is still cooling down.
        player.method_6019(hand);
        // Every effect below runs only on the server; the pattern match also supplies the
        // server-typed world that the particle and damage calls need.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The player entity carries the ability cooldown through a mixin interface
            RoarShieldCooldownAccess cooldownAccess = (RoarShieldCooldownAccess) player;
            if (cooldownAccess.eovs32$getRoarShieldAbilityCooldown() <= 0) {
                // The cooldown is armed before any effect runs, so it stays set even if a later
                // step fails.
                cooldownAccess.eovs32$setRoarShieldAbilityCooldown(COOLDOWN_TICKS);
                world.method_8396(null, player.method_24515(), class_3417.field_38068, class_3419.field_15251, 1.8f, 0.75f);
                // Both bursts are centered one block above the player's feet, with wider spread
                // horizontally (1.2, then 0.8) than vertically (0.5).
                serverWorld.method_14199(class_2398.field_38002, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 36, 1.2, 0.5, 1.2, 0.04);
                serverWorld.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 18, 0.8, 0.5, 0.8, 0.02);
                double centerX = player.method_23317();
                double centerY = player.method_23318() + 1.0;
                double centerZ = player.method_23321();
                // Three expanding rings of pulse particles around the player
                for (int pulse = 1; pulse <= 3; pulse++) {
                    // Ring k has radius 1.5k and 16 + 8k points: radii 1.5, 3.0 and 4.5 with 24,
                    // 32 and 40 points, 96 particles in all.
                    double radius = pulse * 1.5;
                    int points = 16 + pulse * 8;
                    for (int i = 0; i < points; i++) {
                        // Points are spaced evenly around a full turn, e.g. 2π/24, or 15 degrees,
                        // apart on the first ring.
                        double angle = Math.PI * 2.0 * i / points;
                        double x = centerX + Math.cos(angle) * radius;
                        double z = centerZ + Math.sin(angle) * radius;
                        serverWorld.method_14199(ModParticles.WARDEN_PULSE, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.01);
                    }
                }
                class_238 box = player.method_5829().method_1014(12.0);
                // Only entities that are class_1588 instances and pass method_5805 are kept.
                List<class_1309> targets = world.method_8390(class_1309.class, box,
                        target -> target instanceof class_1588 && target.method_5805());
                for (class_1309 target : targets) {
                    double dx = target.method_23317() - player.method_23317();
                    double dz = target.method_23321() - player.method_23321();
                    // The push is horizontal and normalized. For dx = 3 and dz = 4, length is 5
                    // and the velocity added is (0.87, 0.32, 1.16). A target within 0.001 of the
                    // player's vertical axis gets no push, which avoids dividing by nearly zero,
                    // but it is still damaged.
                    double length = Math.sqrt(dx * dx + dz * dz);
                    if (length > 0.001) {
                        double knockback = 1.45;
                        target.method_5762(dx / length * knockback, 0.32, dz / length * knockback);
                    }
                    // Each target takes 5.0 from a damage source built with the player as
                    // argument.
                    target.method_64397(serverWorld, serverWorld.method_48963().method_48802(player), 5.0f);
                }
                // Both effects last 160 ticks; amplifiers 2 and 1 mean levels III and II.
                player.method_6092(new class_1293(class_1294.field_5907, 160, 2, true, true, true));
                player.method_6092(new class_1293(class_1294.field_5904, 160, 1, true, true, true));
                if (player instanceof class_3222 serverPlayer) {
                    class_2960 advancementId = class_2960.method_60655("eovs32", "use_roar_shield");
                    // The advancement is looked up by id on every trigger; if the lookup returns
                    // null, the criterion grant is skipped.
                    class_8779 adv = serverWorld.method_8503().method_3851().method_12896(advancementId);
                    if (adv != null) {
                        serverPlayer.method_14236().method_12878(adv, "has_resistance");
                    }
                }
            }
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.eovs32.roar_shield.line1"));
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);
        // Runs on every fourth tick of the holder's age, only while the item is selected and only
        // on a server world.
        if (selected && entity.field_6012 % 4 == 0 && !world.method_8608() && world instanceof class_3218 serverWorld && entity instanceof class_1657 player) {
            int age = player.field_6012;
            // The angle advances 0.15 rad per tick, so each emitted particle sits 0.6 rad further
            // around a 0.75-radius circle. Height is (age % 25) × 0.08, from 0 up to 1.92. Because
            // age is sampled at multiples of 4, the height steps through every residue over 100
            // ticks.
            double angle = age * 0.15;
            double radius = 0.75;
            double xOffset = Math.cos(angle) * radius;
            double zOffset = Math.sin(angle) * radius;
            double yOffset = (age % 25) * 0.08;
            serverWorld.method_14199(class_2398.field_38002, player.method_23317() + xOffset, player.method_23318() + yOffset, player.method_23321() + zOffset, 1, 0, 0, 0, 0);
        }
    }
}
