/*
 * Static checks shared by the mod's gameplay code, covering breaking blocks, placing platforms,
 * detecting a canopy, converting sculk and validating portal blocks. Almost every check first
 * turns a block state into a registry id string through blockId and then compares plain strings.
 * Portal validation scans outward from one portal position to find a rectangular frame of
 * class_2246.field_38420 blocks, trying the x axis and then the z axis. Nothing is stored between
 * calls; every method reads the world it is given.
 */
package uz.echoes.util;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import uz.echoes.block.ModBlocks;

/** Shared guards for EOVS32 Echoes. */
public final class GameplaySafety {
    /**
     * Registry ids that safeDrillBreak may remove. The lookup is an exact string match, so any
     * block not listed here, cobblestone for example, is refused.
     */
    private static final Set<String> DRILLABLE = Set.of(
            "minecraft:stone", "minecraft:granite", "minecraft:diorite", "minecraft:andesite",
            "minecraft:deepslate", "minecraft:tuff", "minecraft:calcite", "minecraft:dripstone_block",
            "minecraft:dirt", "minecraft:grass_block", "minecraft:coarse_dirt", "minecraft:rooted_dirt",
            "minecraft:podzol", "minecraft:mycelium", "minecraft:mud", "minecraft:clay",
            "minecraft:sand", "minecraft:red_sand", "minecraft:gravel", "minecraft:sandstone", "minecraft:red_sandstone",
            "minecraft:netherrack", "minecraft:soul_sand", "minecraft:soul_soil", "minecraft:basalt",
            "minecraft:smooth_basalt", "minecraft:blackstone", "minecraft:end_stone", "minecraft:magma_block",
            "minecraft:snow", "minecraft:snow_block", "minecraft:ice", "minecraft:packed_ice", "minecraft:blue_ice",
            "minecraft:sculk", "minecraft:sculk_vein", "minecraft:ancient_debris", "eovs32:echo_ore");

    private GameplaySafety() {
    }

    /**
     * Returns "namespace:path" text, or an empty string when the state, its block or its id is
     * null, so callers can compare with equals without checking for null.
     */
    public static String blockId(class_2680 state) {
        if (state == null || state.method_26204() == null) return "";
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return id == null ? "" : id.toString();
    }

    /**
     * Only the natural blocks of DRILLABLE pass; air, containers and built blocks do not.
     */
    public static boolean isDrillable(class_2680 state) {
        return state != null && DRILLABLE.contains(blockId(state));
    }

    /**
     * Returns false and leaves the world untouched unless the block is in DRILLABLE and has
     * non-negative hardness; otherwise it returns the world's own break result, passing drop and
     * entity straight through.
     */
    public static boolean safeDrillBreak(class_3218 world, class_2338 pos, boolean drop, class_1297 entity) {
        if (world == null || pos == null) return false;
        class_2680 state = world.method_8320(pos);
        if (!isDrillable(state)) return false;
        // Negative hardness marks unbreakable blocks.
        if (state.method_26214(world, pos) < 0.0F) return false;
        return world.method_8651(pos, drop, entity);
    }

    /**
     * True only for air, water or eovs32:milk that is not already the target block, so an air
     * target over air gives false.
     */
    public static boolean canPlatformReplace(class_2680 current, class_2248 target) {
        if (current == null || target == null) return false;
        if (current.method_27852(target)) return false;
        String id = blockId(current);
        return current.method_26215() || id.equals("minecraft:water") || id.equals("eovs32:milk");
    }

    /**
     * Scans 891 positions (x and z from -4 to 4, y from -1 to 9 around origin) and returns true as
     * soon as the fourth leaves, wart block or shroomlight is counted.
     */
    public static boolean hasNaturalCanopy(class_3218 world, class_2338 origin) {
        if (world == null || origin == null) return false;
        int leaves = 0;
        for (int y = -1; y <= 9; y++) {
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    String id = blockId(world.method_8320(origin.method_10069(x, y, z)));
                    if (id.endsWith("_leaves") || id.endsWith("_wart_block") || id.equals("minecraft:shroomlight")) {
                        leaves++;
                        if (leaves >= 4) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets at most ten ECHO_CRYSTAL_BLOCK states, each on an empty space above sculk in the 9 by 9
     * layer beneath the player; both loop conditions test placed, so the scan stops at ten. Flag 3
     * notifies neighbours and clients.
     */
    public static void bindPlainSculk(class_3218 world, class_1657 player) {
        if (world == null || player == null) return;
        class_2338 origin = player.method_24515();
        int placed = 0;
        for (int x = -4; x <= 4 && placed < 10; x++) {
            for (int z = -4; z <= 4 && placed < 10; z++) {
                class_2338 ground = origin.method_10069(x, -1, z);
                if (!"minecraft:sculk".equals(blockId(world.method_8320(ground)))) continue;
                class_2338 above = ground.method_10084();
                if (!world.method_8320(above).method_26215()) continue;
                world.method_8652(above, ModBlocks.ECHO_CRYSTAL_BLOCK.method_9564(), 3);
                placed++;
            }
        }
        // This runs after the loop, so the sculk under the player can first receive a crystal
        // above it and only then be replaced.
        class_2338 below = origin.method_10074();
        if ("minecraft:sculk".equals(blockId(world.method_8320(below)))) {
            world.method_8652(below, ModBlocks.SCULK_REINFORCED_STONE.method_9564(), 3);
        }
    }

    private static boolean isPortal(class_2680 state) {
        return "eovs32:echo_portal".equals(blockId(state));
    }

    private static boolean isFrame(class_2680 state) {
        return state != null && state.method_27852(class_2246.field_38420);
    }

    /**
     * Walks up to max steps along (dx,dy,dz) and returns the step count of the first frame block.
     * Air and portal blocks are passed over; any other block, or no frame within max steps, gives
     * -1.
     */
    private static int scanToFrame(class_1936 world, class_2338 pos, int dx, int dy, int dz, int max) {
        for (int i = 1; i <= max; i++) {
            class_2680 state = world.method_8320(pos.method_10069(dx * i, dy * i, dz * i));
            if (isFrame(state)) return i;
            if (state != null && !state.method_26215() && !isPortal(state)) return -1;
        }
        return -1;
    }

    private static boolean frameAt(class_1936 world, class_2338 pos, int x, int y, int z) {
        return isFrame(world.method_8320(pos.method_10069(x, y, z)));
    }

    /**
     * The distances must sum to 21 across and 7 vertically, which makes an opening 20 wide and 6
     * high wherever pos sits in it: left 5 with right 16 passes, but left 5 with right 15 fails.
     */
    private static boolean validOrientation(class_1936 world, class_2338 pos, boolean alongX) {
        int left = scanToFrame(world, pos, alongX ? -1 : 0, 0, alongX ? 0 : -1, 21);
        int right = scanToFrame(world, pos, alongX ? 1 : 0, 0, alongX ? 0 : 1, 21);
        int down = scanToFrame(world, pos, 0, -1, 0, 7);
        int up = scanToFrame(world, pos, 0, 1, 0, 7);
        if (left < 1 || right < 1 || down < 1 || up < 1 || left + right != 21 || down + up != 7) return false;
        // The whole ring is checked, corners included, so a frame with any block missing is rejected.
        for (int a = -left; a <= right; a++) {
            for (int b = -down; b <= up; b++) {
                // A cell is on the ring when it sits at an extreme of either axis; the inner cells
                // are not tested.
                boolean ring = a == -left || a == right || b == -down || b == up;
                if (ring && !frameAt(world, pos, alongX ? a : 0, b, alongX ? 0 : a)) return false;
            }
        }
        return true;
    }

    /**
     * Returns current unchanged for null input or for a full frame along either axis; otherwise it
     * returns the default state of class_2246.field_10124.
     */
    public static class_2680 validatePortal(class_2680 current, class_1936 world, class_2338 pos) {
        if (current == null || world == null || pos == null) return current;
        if (validOrientation(world, pos, true) || validOrientation(world, pos, false)) return current;
        return class_2246.field_10124.method_9564();
    }
}
