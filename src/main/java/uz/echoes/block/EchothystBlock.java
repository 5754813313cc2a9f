/*
 * Defines a wall-mounted crystal block in three growth stages, where each stage is its own block
 * instance whose Stage is fixed at construction and whose state carries a FACING direction. Shapes
 * come from the stage and facing, and placement and support checks both look at the neighbor on
 * the side opposite FACING. When method_9514 is called, a lucky roll inside a valid area replaces
 * DORMANT with BUDDING and BUDDING with MATURE, always keeping FACING. Using a MATURE crystal
 * hands out items on the server and puts BUDDING back in its place, so growth starts again from
 * there.
 */
package uz.echoes.block;

import net.minecraft.class_10225;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import uz.echoes.item.ModItems;
import uz.echoes.world.EchoDimensionKeys;

public class EchothystBlock extends class_2248 {
    /**
     * The support block is found by stepping from pos toward FACING.method_10153(), in both
     * method_9558 and method_9559.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12525;
    /**
     * Growth proceeds only when method_43048 with this bound returns 0, so raising either number
     * makes that stage wait longer on average.
     */
    private static final int GROWTH_ROLL_DORMANT = 70;
    private static final int GROWTH_ROLL_BUDDING = 55;
    /**
     * With the vertical reach capped at 6 in hasNearbyBlock, a radius of 12 scans a disc 25 blocks
     * across and 13 blocks tall.
     */
    private static final int CATALYST_RADIUS = 12;

    /**
     * A placed block never switches its Stage; growth swaps in the ModBlocks block for the next
     * stage instead.
     */
    public enum Stage { DORMANT, BUDDING, MATURE }

    /**
     * Coordinates run from 0 to 16 across the block cell; the UP shapes sit on y=0 and reach
     * heights 11, 14 and 16, while each DOWN shape is the same height hung from y=16, e.g.
     * DORMANT_DOWN spans 5 to 16.
     */
    private static final class_265 DORMANT_UP = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 11.0, 14.0);
    private static final class_265 BUDDING_UP = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);
    private static final class_265 MATURE_UP = class_2248.method_9541(0.5, 0.0, 0.5, 15.5, 16.0, 15.5);
    private static final class_265 DORMANT_DOWN = class_2248.method_9541(2.0, 5.0, 2.0, 14.0, 16.0, 14.0);
    private static final class_265 BUDDING_DOWN = class_2248.method_9541(1.0, 2.0, 1.0, 15.0, 16.0, 15.0);
    private static final class_265 MATURE_DOWN = class_2248.method_9541(0.5, 0.0, 0.5, 15.5, 16.0, 15.5);
    private static final class_265 DORMANT_NORTH = class_2248.method_9541(2.0, 2.0, 5.0, 14.0, 14.0, 16.0);
    private static final class_265 BUDDING_NORTH = class_2248.method_9541(1.0, 1.0, 2.0, 15.0, 15.0, 16.0);
    private static final class_265 MATURE_NORTH = class_2248.method_9541(0.5, 0.5, 0.0, 15.5, 15.5, 16.0);
    private static final class_265 DORMANT_SOUTH = class_2248.method_9541(2.0, 2.0, 0.0, 14.0, 14.0, 11.0);
    private static final class_265 BUDDING_SOUTH = class_2248.method_9541(1.0, 1.0, 0.0, 15.0, 15.0, 14.0);
    private static final class_265 MATURE_SOUTH = class_2248.method_9541(0.5, 0.5, 0.0, 15.5, 15.5, 16.0);
    private static final class_265 DORMANT_WEST = class_2248.method_9541(5.0, 2.0, 2.0, 16.0, 14.0, 14.0);
    private static final class_265 BUDDING_WEST = class_2248.method_9541(2.0, 1.0, 1.0, 16.0, 15.0, 15.0);
    private static final class_265 MATURE_WEST = class_2248.method_9541(0.0, 0.5, 0.5, 16.0, 15.5, 15.5);
    private static final class_265 DORMANT_EAST = class_2248.method_9541(0.0, 2.0, 2.0, 11.0, 14.0, 14.0);
    private static final class_265 BUDDING_EAST = class_2248.method_9541(0.0, 1.0, 1.0, 14.0, 15.0, 15.0);
    private static final class_265 MATURE_EAST = class_2248.method_9541(0.0, 0.5, 0.5, 16.0, 15.5, 15.5);

    private final Stage stage;

    /**
     * The default FACING is field_11036, which shapeFor handles through its default branch and so
     * maps to the UP shapes.
     */
    public EchothystBlock(Stage stage, class_4970.class_2251 settings) {
        super(settings);
        this.stage = stage;
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11036));
    }

    /**
     * FACING must be registered here or the method_11657(FACING, ...) calls in this class would
     * have no property to set.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 clickedFace = ctx.method_8038();
        class_2680 placed = this.method_9564().method_11657(FACING, clickedFace);
        if (placed.method_26184(ctx.method_8045(), ctx.method_8037())) return placed;
        for (class_2350 direction : class_2350.values()) {
            class_2680 candidate = this.method_9564().method_11657(FACING, direction);
            if (candidate.method_26184(ctx.method_8045(), ctx.method_8037())) return candidate;
        }
        return null;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shapeFor(stage, state.method_11654(FACING));
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shapeFor(stage, state.method_11654(FACING));
    }

    /**
     * Outer switch picks the facing, inner switch the stage; e.g. (BUDDING, field_11043) gives
     * BUDDING_NORTH, and field_11036 or any direction not listed falls to the default branch and
     * the UP shapes.
     */
    private static class_265 shapeFor(Stage stage, class_2350 facing) {
        return switch (facing) {
            case field_11033 -> switch (stage) {
                case DORMANT -> DORMANT_DOWN;
                case BUDDING -> BUDDING_DOWN;
                case MATURE -> MATURE_DOWN;
            };
            case field_11043 -> switch (stage) {
                case DORMANT -> DORMANT_NORTH;
                case BUDDING -> BUDDING_NORTH;
                case MATURE -> MATURE_NORTH;
            };
            case field_11035 -> switch (stage) {
                case DORMANT -> DORMANT_SOUTH;
                case BUDDING -> BUDDING_SOUTH;
                case MATURE -> MATURE_SOUTH;
            };
            case field_11039 -> switch (stage) {
                case DORMANT -> DORMANT_WEST;
                case BUDDING -> BUDDING_WEST;
                case MATURE -> MATURE_WEST;
            };
            case field_11034 -> switch (stage) {
                case DORMANT -> DORMANT_EAST;
                case BUDDING -> BUDDING_EAST;
                case MATURE -> MATURE_EAST;
            };
            default -> switch (stage) {
                case DORMANT -> DORMANT_UP;
                case BUDDING -> BUDDING_UP;
                case MATURE -> MATURE_UP;
            };
        };
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        class_2338 supportPos = pos.method_10093(facing.method_10153());
        return world.method_8320(supportPos).method_26212(world, supportPos);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        class_2350 supportDirection = state.method_11654(FACING).method_10153();
        if (direction == supportDirection && !method_9558(state, world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // MATURE is the last stage, so it never grows here.
        if (stage == Stage.MATURE) return;
        int roll = stage == Stage.DORMANT ? GROWTH_ROLL_DORMANT : GROWTH_ROLL_BUDDING;
        // The cheap roll runs first, so the block scan in isValidGrowthArea only happens on a
        // winning roll.
        if (random.method_43048(roll) != 0 || !isValidGrowthArea(world, pos)) return;
        class_2248 next = stage == Stage.DORMANT ? ModBlocks.BUDDING_ECHOTHYST : ModBlocks.MATURE_ECHOTHYST;
        // Copies FACING so the grown block keeps the same shape orientation and support side; flag
        // 3 is passed to method_8652.
        world.method_8652(pos, next.method_9564().method_11657(FACING, state.method_11654(FACING)), 3);
        // The pitch is 1.45 when growing into BUDDING and 1.72 when growing into MATURE.
        world.method_8396(null, pos, class_3417.field_38068, class_3419.field_15251, 0.45f, stage == Stage.DORMANT ? 1.45f : 1.72f);
        world.method_14199(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 0.85, pos.method_10260() + 0.5, 8, 0.22, 0.18, 0.22, 0.01);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        super.method_9496(state, world, pos, random);
        // Effects show up more often as the crystal grows: the call proceeds when method_43048
        // returns 0, with bounds 10, 6 and 3.
        int chance = switch (stage) {
            case DORMANT -> 10;
            case BUDDING -> 6;
            case MATURE -> 3;
        };
        if (random.method_43048(chance) != 0) return;
        class_2350 facing = state.method_11654(FACING);
        // Each coordinate starts at the block center, adds random jitter scaled by 0.42, and is
        // pushed 0.28 along the facing's component on that axis, so particles lean toward the side
        // FACING points to.
        double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.42 + facing.method_10148() * 0.28;
        double y = pos.method_10264() + 0.5 + (random.method_43058() - 0.5) * 0.42 + facing.method_10164() * 0.28;
        double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.42 + facing.method_10165() * 0.28;
        class_2394 particle = random.method_43048(4) == 0 ? class_2398.field_11207 : class_2398.field_22246;
        world.method_8406(particle, x, y, z, (random.method_43058() - 0.5) * 0.012, 0.006 + random.method_43058() * 0.012, (random.method_43058() - 0.5) * 0.012);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Non-mature crystals return field_5811 without changing anything.
        if (stage != Stage.MATURE) return class_1269.field_5811;
        // Items, messages, the state change and effects only happen on a class_3218 world where
        // method_8608 is false; every other call by a mature crystal just returns field_5812.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            class_1799 shard = new class_1799(ModItems.ECHO_CRYSTAL_SHARD, 1);
            giveOrDrop(player, shard);
            // Values 0 to 7 of method_43048(100) add the extra item, eight outcomes out of the
            // hundred; one shard is always given either way.
            if (serverWorld.method_8409().method_43048(100) < 8) {
                giveOrDrop(player, new class_1799(item("minecraft", "echo_shard"), 1));
                player.method_7353(class_2561.method_43471("message.eovs32.echothyst.rare_echo_shard"), true);
            } else {
                player.method_7353(class_2561.method_43471("message.eovs32.echothyst.harvest"), true);
            }
            // Harvesting resets the crystal to BUDDING with the same FACING, so it has to grow
            // again through method_9514 before another harvest.
            serverWorld.method_8652(pos, ModBlocks.BUDDING_ECHOTHYST.method_9564().method_11657(FACING, state.method_11654(FACING)), 3);
            serverWorld.method_8396(null, pos, class_3417.field_38068, class_3419.field_15251, 0.75f, 1.8f);
            serverWorld.method_14199(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 0.85, pos.method_10260() + 0.5, 18, 0.28, 0.22, 0.28, 0.018);
        }
        return class_1269.field_5812;
    }

    private static void giveOrDrop(class_1657 player, class_1799 stack) {
        // If method_7394 reports false, the stack goes to method_7328 instead.
        if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
    }

    private static boolean isValidGrowthArea(class_3218 world, class_2338 pos) {
        // In ECHO_DIMENSION growth is always allowed and the block scan is skipped.
        if (world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) return true;
        return hasNearbyBlock(world, pos, block("minecraft", "sculk_catalyst"), CATALYST_RADIUS);
    }

    // Searches a horizontal disc of the given radius, at most 6 blocks up and down.
    private static boolean hasNearbyBlock(class_3218 world, class_2338 center, class_2248 target, int radius) {
        // With radius 12 this gives dy from -6 to 6.
        int vertical = Math.min(6, radius);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -vertical; dy <= vertical; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Skips corners outside the disc, e.g. dx=9, dz=9 gives 162 > 144 and is
                    // skipped, while dx=12, dz=0 gives 144 and is kept.
                    if (dx * dx + dz * dz > radius * radius) continue;
                    // Returns on the first match, so the loop only runs to completion when the
                    // target is absent.
                    if (world.method_8320(center.method_10069(dx, dy, dz)).method_27852(target)) return true;
                }
            }
        }
        return false;
    }

    private static class_2248 block(String namespace, String id) {
        // Looks the block up in field_41175 by namespace and path; item below does the same in
        // field_41178.
        return class_7923.field_41175.method_63535(class_2960.method_60655(namespace, id));
    }

    private static class_1792 item(String namespace, String id) {
        return class_7923.field_41178.method_63535(class_2960.method_60655(namespace, id));
    }
}
