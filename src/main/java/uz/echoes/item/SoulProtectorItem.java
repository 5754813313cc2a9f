/*
 * A charged beam drill. A use can start only while the stack is off cooldown. When method_7840
 * ends the use on a server after at least 30 held ticks, the item casts a ray, plans a tunnel of
 * blocks behind the hit point and hands the list to EchoDrillScheduler. Planning walks along the
 * look direction in overlapping square cross-sections; each new block costs 1 plus hardness times
 * a multiplier. The walk stops at the first section that exceeds the remaining work budget or
 * touches an unloaded chunk. Effects, the cooldown and the method_7956 call on the stack happen
 * only if the scheduler accepts the job.
 */
package uz.echoes.item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;

import uz.echoes.util.GameplaySafety;

public class SoulProtectorItem extends class_1792 {
    /**
     * The use must have lasted at least this many ticks before its end does anything.
     */
    private static final int CHARGE_TICKS = 30;
    /**
     * Spacing of section centers along the dominant axis; it is below 1 so neighbouring sections
     * overlap and flooring does not skip a layer.
     */
    private static final double SECTION_OVERLAP = 0.75;

    private final int drillWidth;
    private final int maxDepth;
    /**
     * Total cost allowed per use. With a multiplier of 1.0 a block of hardness 2 costs 3.0; with
     * the large preset's 0.75 it costs 2.5.
     */
    private final double workBudget;
    private final double hardnessMultiplier;
    private final float mobDamage;
    private final int cooldownTicks;
    private final boolean large;

    public SoulProtectorItem(class_1792.class_1793 settings) {
        // Standard preset: 2×2 sections, depth 40, budget 640, multiplier 1.0, mob damage 60,
        // cooldown 400, 64-block ray.
        this(settings, 2, 40, 640.0, 1.0, 60.0f, 400, false);
    }

    public static SoulProtectorItem large(class_1792.class_1793 settings) {
        // Large preset: 4×4 sections, depth 100, budget 6400, multiplier 0.75, mob damage 100,
        // cooldown 1200, 128-block ray.
        return new SoulProtectorItem(settings, 4, 100, 6400.0, 0.75, 100.0f, 1200, true);
    }

    private SoulProtectorItem(class_1792.class_1793 settings, int drillWidth, int maxDepth, double workBudget,
                              double hardnessMultiplier, float mobDamage, int cooldownTicks, boolean large) {
        super(settings);
        this.drillWidth = drillWidth;
        this.maxDepth = maxDepth;
        this.workBudget = workBudget;
        this.hardnessMultiplier = hardnessMultiplier;
        this.mobDamage = mobDamage;
        this.cooldownTicks = cooldownTicks;
        this.large = large;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Returns before method_6019 while the stack is on cooldown, so no use starts and no
        // charge effect plays.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }
        if (world instanceof class_3218 serverWorld) {
            EchoAbilityVfx.staffCharge(serverWorld, player, large);
        }
        player.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // heldTicks is derived by subtracting the remaining ticks from this value, e.g. 72000 −
        // 71960 = 40, which passes the 30-tick minimum.
        return 72000;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Non-player users and stacks on cooldown end the use without any work.
        if (!(user instanceof class_1657 player) || player.method_7357().method_7904(stack)) {
            return false;
        }
        int heldTicks = method_7881(stack, user) - remainingUseTicks;
        // Short holds and client worlds stop here, so only the server plans and queues the drill.
        if (heldTicks < CHARGE_TICKS || !(world instanceof class_3218 serverWorld)) {
            return false;
        }

        class_239 hitResult = player.method_5745(large ? 128.0 : 64.0, 1.0f, false);
        // Rays that hit no block, or whose type is field_1333, end without cost or cooldown.
        if (!(hitResult instanceof class_3965 blockHit) || hitResult.method_17783() == class_239.class_240.field_1333) {
            return false;
        }

        class_243 direction = player.method_5720().method_1029();
        // Nudging 0.05 past the hit point along the ray makes the first section's floored
        // coordinates fall inside the struck block rather than on its face.
        class_243 start = blockHit.method_17784().method_1019(direction.method_1021(0.05));
        // Used only as the visual beam origin, 0.65 ahead of the eye.
        class_243 beamStart = player.method_33571().method_1019(direction.method_1021(0.65));
        double remainingWork = workBudget;
        class_243 lastCenter = start;
        // Insertion order matches walk order, so the scheduler receives the nearest blocks first;
        // the set also removes blocks shared by overlapping sections.
        Set<class_2338> plannedBlocks = new LinkedHashSet<>();
        DrillAxis axis = DrillAxis.fromDirection(direction, blockHit.method_17780());
        double dominant = Math.max(Math.abs(direction.field_1352), Math.max(Math.abs(direction.field_1351), Math.abs(direction.field_1350)));
        // dominant is the largest component of the unit direction, at least about 0.577. Dividing
        // by it keeps each step 0.75 along that axis: 0.75 for a straight line, about 1.06 along
        // the ray when dominant is 0.707. The 0.001 floor guards the division.
        double stepDistance = SECTION_OVERLAP / Math.max(0.001, dominant);

        // Walk along the beam section by section until the work budget runs out or an unloaded chunk is reached
        for (double traveled = 0.0; traveled <= maxDepth + 0.0001; traveled += stepDistance) {
            class_243 center = start.method_1019(direction.method_1021(traveled));
            Set<class_2338> positions = createDrillSection(center, axis);
            Set<class_2338> freshBreakable = new LinkedHashSet<>();
            double sectionCost = 0.0;
            for (class_2338 pos : positions) {
                // Shifting by 4 gives chunk coordinates. An unloaded chunk makes the cost
                // infinite, which always exceeds the remaining work and ends the walk.
                if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
                    freshBreakable.clear();
                    sectionCost = Double.POSITIVE_INFINITY;
                    break;
                }
                // Blocks already planned by an earlier overlapping section are not charged again.
                if (plannedBlocks.contains(pos)) {
                    continue;
                }
                class_2680 state = world.method_8320(pos);
                // Air, blocks GameplaySafety rejects, and blocks with negative hardness are
                // skipped at no cost.
                if (state.method_26215() || !GameplaySafety.isDrillable(state)) continue;
                float hardness = state.method_26214(world, pos);
                if (hardness < 0.0f) continue;
                freshBreakable.add(pos.method_10062());
                sectionCost += 1.0 + hardness * hardnessMultiplier;
            }
            // A section is taken whole or not at all; the first one that does not fit, or that
            // touches an unloaded chunk, ends the walk. Sections with nothing new cost nothing and
            // still advance lastCenter.
            if (sectionCost > remainingWork) break;
            if (!freshBreakable.isEmpty()) {
                plannedBlocks.addAll(freshBreakable);
                remainingWork -= sectionCost;
            }
            lastCenter = center;
        }
        // A refusal shows the busy message and returns before the cooldown, sound or method_7956
        // call, so a rejected use costs nothing.
        boolean queued = EchoDrillScheduler.enqueue(
                serverWorld, player, new ArrayList<>(plannedBlocks), start, lastCenter, drillWidth, mobDamage);
        if (!queued) {
            player.method_7353(class_2561.method_43470("Echo drill is busy. Try again after the current beam finishes."), true);
            return false;
        }

        // The beam is drawn to 0.6 past the last accepted section, even when that section added no
        // blocks.
        EchoAbilityVfx.staffDrill(serverWorld, player, beamStart, lastCenter.method_1019(direction.method_1021(0.6)), large);
        world.method_8396(null, player.method_24515(), class_3417.field_38068,
                class_3419.field_15251, large ? 2.2f : 1.8f, large ? 0.62f : 0.75f);
        // The cooldown starts only after the scheduler accepts the job.
        player.method_7357().method_62835(stack, cooldownTicks);
        if (player instanceof class_3222 serverPlayer) {
            stack.method_7956(1, serverWorld, serverPlayer, item -> {});
        }
        return true;
    }

    /**
     * Builds a drillWidth × drillWidth square across the axis, centered on center; the coordinate
     * along the axis is just the floored center. halfOffset centers the grid: width 2 gives
     * offsets −0.5 and 0.5. With axis Y and center x = 10.2, that yields x = floor(9.7) = 9 and
     * floor(10.7) = 10.
     */
    private Set<class_2338> createDrillSection(class_243 center, DrillAxis axis) {
        Set<class_2338> result = new LinkedHashSet<>();
        double halfOffset = (drillWidth - 1) * 0.5;
        for (int u = 0; u < drillWidth; u++) {
            for (int v = 0; v < drillWidth; v++) {
                double a = u - halfOffset;
                double b = v - halfOffset;
                int x = class_3532.method_15357(center.field_1352);
                int y = class_3532.method_15357(center.field_1351);
                int z = class_3532.method_15357(center.field_1350);
                switch (axis) {
                    case X -> {
                        y = class_3532.method_15357(center.field_1351 + a);
                        z = class_3532.method_15357(center.field_1350 + b);
                    }
                    case Y -> {
                        x = class_3532.method_15357(center.field_1352 + a);
                        z = class_3532.method_15357(center.field_1350 + b);
                    }
                    case Z -> {
                        x = class_3532.method_15357(center.field_1352 + a);
                        y = class_3532.method_15357(center.field_1351 + b);
                    }
                }
                result.add(new class_2338(x, y, z));
            }
        }
        return result;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        String prefix = large ? "tooltip.eovs32.large_echo_staff" : "tooltip.eovs32.echo_protector_staff";
        tooltip.add(class_2561.method_43471(prefix + ".line1"));
    }

    private enum DrillAxis {
        X, Y, Z;

        /**
         * Picks the axis with the largest direction component; ties go to Y first, then X over Z.
         */
        private static DrillAxis fromDirection(class_243 direction, class_2350 hitSide) {
            double ax = Math.abs(direction.field_1352);
            double ay = Math.abs(direction.field_1351);
            double az = Math.abs(direction.field_1350);
            if (ay >= ax && ay >= az) {
                return Y;
            }
            if (ax >= az) {
                return X;
            }
            return Z;
        }
    }
}
