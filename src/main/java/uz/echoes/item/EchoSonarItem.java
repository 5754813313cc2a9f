/*
 * Implements a usable item with two modes, chosen by method_5715 on the player. One mode draws a
 * particle line to the nearest sculk block or air-over-ground spot found by
 * findNearestCaveOrSculk. The other marks nearby living entities with an effect and particles.
 * Each use on a class_3218 world sets a cooldown and, for class_3222 players, calls method_7956
 * with 1. The upgraded flag scales the radius, cooldown, target cap, effect duration and line
 * length, and pulseRing supplies the shared ring feedback.
 */
package uz.echoes.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/** Sonar tool: Sneak+Use pulses toward caves/sculk; Use reveals nearby mobs.
 * Mk II: wider radius, longer glow, and faster recharge. */
public class EchoSonarItem extends class_1792 {
    /**
     * Set once at construction; instances built with true or false act as the Mk II and basic
     * variants.
     */
    private final boolean upgraded;
    private static final int BASIC_RADIUS = 24;
    private static final int MK2_RADIUS = 48;
    private static final int BASIC_COOLDOWN = 500;
    private static final int MK2_COOLDOWN = 400;

    public EchoSonarItem(boolean upgraded, class_1792.class_1793 settings) {
        super(settings);
        this.upgraded = upgraded;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // While the stack is cooling down, returns field_5814, so no pulse, cooldown reset or
        // damage happens.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // True runs the cave pulse and false the entity reveal; both modes use the same
            // radius.
            if (player.method_5715()) {
                pulseTowardCave(serverWorld, player, radius());
            } else {
                revealNearbyMobs(serverWorld, player, radius());
            }
            // The cooldown applies whichever mode ran and whether or not anything was found: 400
            // for upgraded, 500 for basic.
            player.method_7357().method_62835(stack, upgraded ? MK2_COOLDOWN : BASIC_COOLDOWN);
            // Only a class_3222 player gets method_7956 called, and the break callback does
            // nothing.
            if (player instanceof class_3222 serverPlayer) {
                stack.method_7956(1, serverWorld, serverPlayer, brokenItem -> {});
            }
        }
        return class_1269.field_5812;
    }

    private int radius() {
        return upgraded ? MK2_RADIUS : BASIC_RADIUS;
    }

    private void revealNearbyMobs(class_3218 world, class_1657 player, int radius) {
        // The box grown by radius is only a coarse prefilter; the predicate's distance check trims
        // it to a sphere and excludes the user and any entity failing method_5805.
        class_238 area = player.method_5829().method_1014(radius);
        List<class_1309> targets = world.method_8390(class_1309.class, area,
                entity -> entity != player && entity.method_5805() && entity.method_5739(player) <= radius);

        int revealed = 0;
        int maxTargets = upgraded ? 48 : 24;
        for (class_1309 target : targets) {
            // Caps marked targets at 24 for basic or 48 for upgraded, taken in the order
            // method_8390 returned them.
            if (revealed >= maxTargets) break;
            // Effect duration is 60 for basic or 90 for upgraded; the count reported to the player
            // covers only the marked targets, not every match.
            target.method_6092(new class_1293(class_1294.field_5912, upgraded ? 90 : 60, 0, true, false, true));
            world.method_14199(class_2398.field_38002,
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                    8, 0.24, 0.35, 0.24, 0.012);
            revealed++;
        }

        // Ring density, sound volume and pitch switch on whether at least one target was marked,
        // for example 56 particles at volume 0.85 versus 28 at 0.45.
        pulseRing(world, player, radius, revealed > 0);
        world.method_8396(null, player.method_24515(), class_3417.field_38068,
                class_3419.field_15251, revealed > 0 ? 0.85f : 0.45f, revealed > 0 ? 1.55f : 0.82f);
        player.method_7353(class_2561.method_43470("Echo Sonar: " + revealed + " life signatures."), true);
    }

    private void pulseTowardCave(class_3218 world, class_1657 player, int radius) {
        class_2338 origin = player.method_24515();
        class_2338 target = findNearestCaveOrSculk(world, origin, radius);
        // With no candidate, shows a weak ring capped at 12, plays a low-pitched sound and sends a
        // translated message, then stops before any line is drawn.
        if (target == null) {
            pulseRing(world, player, Math.min(12, radius), false);
            world.method_8396(null, origin, class_3417.field_38068,
                    class_3419.field_15251, 0.45f, 0.72f);
            player.method_7353(class_2561.method_43471("message.eovs32.echo_sonar.no_path"), true);
            return;
        }

        double sx = player.method_23317(), sy = player.method_23318() + 1.15, sz = player.method_23321();
        double tx = target.method_10263() + 0.5, ty = target.method_10264() + 0.5, tz = target.method_10260() + 0.5;
        double dx = tx - sx, dy = ty - sy, dz = tz - sz;
        double dist = Math.max(1.0, Math.sqrt(dx * dx + dy * dy + dz * dz));
        // One particle per block of distance, clamped between 8 and 26 for basic or 44 for
        // upgraded: a 10-block path uses 10 steps, a 3-block one 8, and a 60-block one 26 or 44.
        int steps = Math.min(upgraded ? 44 : 26, Math.max(8, (int) dist));
        for (int i = 1; i <= steps; i++) {
            // t runs from 1/steps to 1, so the line starts one step out from 1.15 above the player
            // and ends exactly at the target block's centre.
            double t = i / (double) steps;
            world.method_14199(class_2398.field_38002,
                    sx + dx * t, sy + dy * t, sz + dz * t,
                    1, 0.02, 0.02, 0.02, 0.004);
        }
        world.method_8396(null, origin, class_3417.field_38068,
                class_3419.field_15251, 0.75f, upgraded ? 1.72f : 1.38f);
        player.method_7353(class_2561.method_43470("Echo Sonar: pulse path locked."), true);
    }

    /** Scans outward in square rings and returns the closest sculk block or air above solid ground in the first ring that has one. */
    private static class_2338 findNearestCaveOrSculk(class_3218 world, class_2338 origin, int radius) {
        // Vertical reach is half the radius, capped at 24: 12 for radius 24 and 24 for radius 48.
        int vertical = Math.min(24, radius / 2);
        // For the basic sonar, each column has 13 heights and ring r > 0 has 4r columns, so rings
        // 0 to 10 cost 1573 probes and the 2048 budget runs out inside ring 12.
        int maxProbes = radius >= MK2_RADIUS ? 4096 : 2048;
        int probes = 0;
        // Rings, columns and heights all step by 2, so only even offsets from the origin are
        // tested.
        for (int ring = 0; ring <= radius; ring += 2) {
            class_2338 ringBest = null;
            int ringBestDistance = Integer.MAX_VALUE;
            for (int dx = -ring; dx <= ring; dx += 2) {
                for (int dz = -ring; dz <= ring; dz += 2) {
                    // Keeps only the perimeter of the square ring, so each column is visited in
                    // exactly one ring.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                    int horizontal = dx * dx + dz * dz;
                    // Drops columns that lie outside the horizontal circle of the radius.
                    if (horizontal > radius * radius) continue;
                    for (int dy = -vertical; dy <= vertical; dy += 2) {
                        // When the budget runs out, returns the best candidate of the current,
                        // possibly partial, ring, which is null if none has been found in it yet.
                        if (++probes > maxProbes) return ringBest;
                        class_2338 pos = origin.method_10069(dx, dy, dz);
                        // The player's own feet are no cave to lead to.
                        if (pos.equals(origin)) continue;
                        // Skips columns whose chunk, addressed by block x and z shifted right by
                        // 4, fails method_8393.
                        if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) continue;
                        class_2680 state = world.method_8320(pos);
                        // A candidate is any of the four sculk blocks, or a state passing
                        // method_26215 whose block below fails it.
                        boolean candidate = isSculk(state)
                                || (state.method_26215() && !world.method_8320(pos.method_10074()).method_26215());
                        if (!candidate) continue;
                        // Squared 3D distance picks the closest candidate within a ring; for
                        // example, on ring 2 the offset (2, 0, 0) scores 4 and beats (2, 2, 2) at
                        // 12.
                        int distance = horizontal + dy * dy;
                        if (distance < ringBestDistance) {
                            ringBestDistance = distance;
                            ringBest = pos;
                        }
                    }
                }
            }
            // The first ring with any candidate ends the search, so a nearer ring wins even when a
            // later ring holds a point closer in full 3D distance.
            if (ringBest != null) {
                return ringBest;
            }
        }
        return null;
    }

    private static boolean isSculk(class_2680 state) {
        // Each call resolves all four blocks from the registry by id before comparing.
        return state.method_27852(block("minecraft", "sculk"))
                || state.method_27852(block("minecraft", "sculk_sensor"))
                || state.method_27852(block("minecraft", "sculk_catalyst"))
                || state.method_27852(block("minecraft", "sculk_shrieker"));
    }

    private static class_2248 block(String namespace, String id) {
        return class_7923.field_41175.method_63535(class_2960.method_60655(namespace, id));
    }

    /**
     * Draws a flat ring 0.2 above the player of 56 or 28 particles, with the radius cycling
     * through 1.4, 1.62, 1.84 and 2.06 by i % 4.
     */
    private static void pulseRing(class_3218 world, class_1657 player, int radius, boolean strong) {
        int count = strong ? 56 : 28;
        double px = player.method_23317(), py = player.method_23318() + 0.2, pz = player.method_23321();
        for (int i = 0; i < count; i++) {
            double angle = Math.PI * 2.0 * i / count;
            double r = 1.4 + (i % 4) * 0.22;
            world.method_14199(class_2398.field_38002,
                    px + Math.cos(angle) * r, py, pz + Math.sin(angle) * r,
                    1, 0.0, 0.015, 0.0, 0.006);
        }
    }

    /**
     * Picks the Mk II or basic pair of translation keys from the upgraded flag.
     */
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        if (upgraded) {
            tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sonar_mk2.line1"));
            tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sonar_mk2.line2"));
        } else {
            tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sonar.line1"));
            tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_sonar.line2"));
        }
    }
}
