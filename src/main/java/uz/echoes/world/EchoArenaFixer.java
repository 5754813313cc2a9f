package uz.echoes.world;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;
import uz.echoes.boss.EchoBossVfxSync;

/**
 * The arena's fixed places, its build entry point and the changes made to it after the boss.
 */
public final class EchoArenaFixer {
    /** Bedrock here tells that the arena was generated. */
    public static final class_2338 REGEN_MARKER_POS = new class_2338(0, -60, 0);
    /** Where the boss stands, above the arena marker block at (0, 79, 0). */
    public static final class_2338 ARENA_CENTER = new class_2338(0, 80, 0);
    /** Standing position of the spawn platform at the bridge's north end. */
    public static final class_2338 PLATFORM_CENTER = new class_2338(0, 79, -100);
    public static final class_2338 ALTAR_POS = new class_2338(0, 79, -12);

    // The exit portal stands across the arena from the bridge. GameplaySafety.validatePortal wants
    // frame sides 21 apart and frame rows 7 apart: a 20 by 6 opening.
    private static final int PORTAL_Z = 30;
    private static final int PORTAL_MIN_X = -10;
    private static final int PORTAL_MAX_X = 11;
    private static final int PORTAL_MIN_Y = EchoArenaAsyncBuilder.FLOOR_Y;
    private static final int PORTAL_MAX_Y = EchoArenaAsyncBuilder.FLOOR_Y + 7;
    private static final int CENTER_CLEAR_RADIUS = 8;

    private EchoArenaFixer() {
    }

    /**
     * Starts the arena build. If the marker is there while the state does not know it, the
     * state is brought up to date instead; a generated arena only gets a missing marker back.
     */
    public static void generateArena(class_3218 world) {
        if (world == null) {
            return;
        }
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        EchoArenaAsyncBuilder.loadChunk(world, REGEN_MARKER_POS);
        boolean marker = world.method_8320(REGEN_MARKER_POS).method_27852(class_2246.field_9987);
        if (state.isArenaGenerated() || marker) {
            if (!marker) {
                world.method_8652(REGEN_MARKER_POS, class_2246.field_9987.method_9564(), 3);
            }
            state.setArenaGenerated(world, true);
            return;
        }
        EchoArenaAsyncBuilder.start(world);
    }

    public static void openExitPortal(class_3218 world) {
        class_2338 middle = new class_2338(0, PORTAL_MIN_Y + 3, PORTAL_Z);
        EchoArenaAsyncBuilder.loadChunk(world, middle);
        if (world.method_8320(middle).method_27852(ModBlocks.ECHO_PORTAL)) {
            return;
        }
        class_2680 frame = class_2246.field_38420.method_9564();
        for (int x = PORTAL_MIN_X; x <= PORTAL_MAX_X; x++) {
            for (int y = PORTAL_MIN_Y; y <= PORTAL_MAX_Y; y++) {
                boolean edge = x == PORTAL_MIN_X || x == PORTAL_MAX_X || y == PORTAL_MIN_Y || y == PORTAL_MAX_Y;
                if (edge) {
                    world.method_8652(new class_2338(x, y, PORTAL_Z), frame, 3);
                }
            }
        }
        // The frame is whole before the first portal block, so every neighbour check accepts it.
        class_2680 portal = ModBlocks.ECHO_PORTAL.method_9564();
        for (int x = PORTAL_MIN_X + 1; x < PORTAL_MAX_X; x++) {
            for (int y = PORTAL_MIN_Y + 1; y < PORTAL_MAX_Y; y++) {
                world.method_8652(new class_2338(x, y, PORTAL_Z), portal, 2);
            }
        }
        EchoesMod.LOGGER.info("Echo exit portal opened at z {}", PORTAL_Z);
    }

    /**
     * Clears what the fight left round the centre (anything above the floor but the marker block)
     * and lays the floor there again.
     */
    public static void polishPostBossCenter(class_3218 world) {
        EchoArenaAsyncBuilder.loadChunk(world, ARENA_CENTER);
        class_2680 air = class_2246.field_10124.method_9564();
        int floorY = EchoArenaAsyncBuilder.FLOOR_Y;
        for (int x = -CENTER_CLEAR_RADIUS; x <= CENTER_CLEAR_RADIUS; x++) {
            for (int z = -CENTER_CLEAR_RADIUS; z <= CENTER_CLEAR_RADIUS; z++) {
                int distanceSq = x * x + z * z;
                if (distanceSq > CENTER_CLEAR_RADIUS * CENTER_CLEAR_RADIUS) {
                    continue;
                }
                class_2338 floorPos = new class_2338(x, floorY, z);
                class_2680 wanted = EchoArenaAsyncBuilder.floorState(distanceSq);
                if (!world.method_8320(floorPos).equals(wanted)) {
                    world.method_8652(floorPos, wanted, 2);
                }
                for (int y = floorY + 1; y <= floorY + 8; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 current = world.method_8320(pos);
                    if (!current.method_26215() && !(x == 0 && z == 0 && y == floorY + 1)) {
                        world.method_8652(pos, air, 3);
                    }
                }
            }
        }
        // Puts the arena marker block back on the centre.
        EchoDimensionPersistentState.get(world).setArenaGenerated(world, true);
        if (EchoBossVfxSync.serverDecorativeParticlesEnabled()) {
            world.method_14199(class_2398.field_38002, 0.5D, floorY + 1.5D, 0.5D, 40, 3.0D, 0.5D, 3.0D, 0.02D);
        }
    }
}
