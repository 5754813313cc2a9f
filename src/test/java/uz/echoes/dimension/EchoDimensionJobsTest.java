/*
 * Checks the echo dimension's server jobs end to end: terrain by distance from the origin, the
 * cleaners that repair older chunks, the saved world state, the mini-structure sites and /locate,
 * the /echoperf report, and services that stay idle with their flags off. Every run goes through
 * run, which pins the host seed to 1 so terrain and site positions repeat, and replies are read
 * with Replies.reply by command text. count and cleanedChunks parse numbers out of those replies;
 * tests that reuse a world directory across two runs check what the saved state carries over.
 */
package uz.echoes.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.Replies.reply;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** Echo dimension jobs 2 (terrain), 3 (runtime cleaners), 4 (world state), 5 (mini structures), 7 (/echoperf), 8 with the flags off. */
class EchoDimensionJobsTest {
    /**
     * Leading space, so it can be appended straight to a command, as in "/show block 100 -1 100" +
     * E.
     */
    static final String E = " eovs32:echo_dimension";
    /** Alex's owner tag, as the legacy pet manager reads it (offline UUID of "Alex"). */
    static final String ALEX_PET = "eovs32_owner_36532b5e-c442-3dbb-a24c-c7e55d0f979a";

    /** The host with seed 1: its terrain and mini-structure sites are fixed. */
    static String run(Path world, String... commands) throws Exception {
        // Set only for this one run; the finally clears it even when the run throws, so later runs
        // in the same JVM get the host's default seed.
        System.setProperty("host.seed", "1");
        try {
            return HostRun.run(world, commands);
        } finally {
            System.clearProperty("host.seed");
        }
    }

    /** The number a /show count printed. */
    static int count(String out, String command, int nth) {
        // A /show count reply reads "N id", so the first space-separated token is the count N.
        return Integer.parseInt(reply(out, command, nth).split(" ")[0]);
    }

    static int cleanedChunks(String perfReply) {
        // Fails the test outright when the report lacks the figure, rather than answering 0.
        Matcher m = Pattern.compile("(\\d+) fatal ocean chunks cleaned").matcher(perfReply);
        assertTrue(m.find(), perfReply);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void newChunksAreFatalOceanWithin720AShelfTo840AndSkinnedLandBeyond() throws Exception {
        // The last probe has no E, so it counts copper ore at the same spot in the overworld.
        String out = run(HostRun.newWorld(), "/show biome 500 64 -500" + E, "/show biome 730 64 0" + E, "/show biome 3000 -50 3000" + E,
                "/show count minecraft:sculk 96 0 96 111 0 111" + E, "/show count minecraft:water 96 1 96 111 63 111" + E,
                "/show count minecraft:air 96 64 96 111 100 111" + E, "/show block 100 -1 100" + E,
                "/show count minecraft:sculk 780 0 8 780 62 8" + E, "/show count minecraft:water 780 0 8 780 63 8" + E, "/show block 780 64 8" + E,
                "/show count minecraft:sculk 896 60 0 911 72 15" + E, "/show count minecraft:grass_block 896 0 0 911 72 15" + E,
                "/show count minecraft:dirt 896 0 0 911 72 15" + E, "/show count minecraft:copper_ore 896 0 0 911 50 15" + E,
                "/show count minecraft:water 896 -64 0 911 50 15" + E, "/show count eovs32:echo_ore 848 -60 0 975 -50 127" + E,
                "/show count minecraft:copper_ore 896 0 0 911 50 15", "/stop");
        // Biomes at three distances: 500 is fatal ocean, 730 is past the ocean without being
        // fatal, 3000 is a vanilla biome.
        assertEquals("eovs32:fatal_ocean\n", reply(out, "/show biome 500 64 -500" + E, 0), out);
        assertTrue(!reply(out, "/show biome 730 64 0" + E, 0).contains("fatal") && reply(out, "/show biome 3000 -50 3000" + E, 0).startsWith("minecraft:"), out);
        // Inside 720: a sculk bed at y 0 on deepslate, water up to 63, air above.
        assertEquals(256, count(out, "/show count minecraft:sculk 96 0 96 111 0 111" + E, 0), out);
        // The probe spans 16 x 16 columns, so 256 blocks per layer: 63 water layers from y 1 to 63
        // and 37 air layers from y 64 to 100.
        assertEquals(256 * 63, count(out, "/show count minecraft:water 96 1 96 111 63 111" + E, 0), out);
        assertEquals(256 * 37, count(out, "/show count minecraft:air 96 64 96 111 100 111" + E, 0), "no residue above the sea: " + out);
        assertEquals("minecraft:deepslate\n", reply(out, "/show block 100 -1 100" + E, 0), out);
        // Radius 780: the bed has risen part way to the land; still water to 63, air above.
        int water = count(out, "/show count minecraft:water 780 0 8 780 63 8" + E, 0);
        // One column at x 780, z 8: exactly one sculk block below y 63 and between 11 and 54 water
        // blocks, so the bed sits part way up.
        assertTrue(count(out, "/show count minecraft:sculk 780 0 8 780 62 8" + E, 0) == 1 && water > 10 && water < 55, out);
        assertEquals("minecraft:air\n", reply(out, "/show block 780 64 8" + E, 0), out);
        // Beyond 840: two layers of sculk skin, no soil, the ore veins stripped to rock (no water), echo ore deep down.
        assertEquals(512, count(out, "/show count minecraft:sculk 896 60 0 911 72 15" + E, 0), out);
        // Grass and dirt are summed, so any soil left in the chunk fails.
        assertEquals(0, count(out, "/show count minecraft:grass_block 896 0 0 911 72 15" + E, 0) + count(out, "/show count minecraft:dirt 896 0 0 911 72 15" + E, 0), out);
        assertEquals(0, count(out, "/show count minecraft:copper_ore 896 0 0 911 50 15" + E, 0), out);
        assertEquals(0, count(out, "/show count minecraft:water 896 -64 0 911 50 15" + E, 0), "a stripped vein leaves no water: " + out);
        // Only presence is checked: any echo ore in the deep band passes.
        assertTrue(count(out, "/show count eovs32:echo_ore 848 -60 0 975 -50 127" + E, 0) > 0, out);
        assertTrue(count(out, "/show count minecraft:copper_ore 896 0 0 911 50 15", 0) > 0, "the overworld keeps its veins: " + out);
    }

    @Test
    void cleanersClearAnOlderWorldsOceanResidueOverTicksAndRecordIt() throws Exception {
        Path world = HostRun.newWorld();
        // An ocean shaped by an older version: a stone floor one above the bed, a podzol layer above the sea (64..66).
        run(world, "/fill 320 1 0 335 1 15 minecraft:stone" + E, "/fill 336 64 0 351 66 15 minecraft:podzol" + E, "/stop");
        Files.deleteIfExists(world.resolve("data/eovs32_echo_dimension.dat")); // saved before the mod kept its cleaned-chunk marks
        // Alex stands over the podzol chunk, and 600 ticks let the cleaners work through their
        // queue.
        String out = run(world, "/join Alex", "/tp Alex 336 70 8 in" + E, "/tick step 600", "/echoperf",
                "/show count minecraft:stone 320 1 0 335 1 15" + E, "/show count minecraft:water 320 1 0 335 1 15" + E,
                "/show count minecraft:podzol 336 64 0 351 66 15" + E, "/show count minecraft:air 336 64 0 351 66 15" + E, "/stop");
        // The stone layer is 16 x 16 at y 1, so 0 stone and 256 water mean every block of it was
        // replaced.
        assertEquals(0, count(out, "/show count minecraft:stone 320 1 0 335 1 15" + E, 0), out);
        assertEquals(256, count(out, "/show count minecraft:water 320 1 0 335 1 15" + E, 0), out);
        assertEquals(0, count(out, "/show count minecraft:podzol 336 64 0 351 66 15" + E, 0), "the top layer too: " + out);
        // The podzol block is three layers of 256, so 768 air means all of it is gone.
        assertEquals(768, count(out, "/show count minecraft:air 336 64 0 351 66 15" + E, 0), out);
        // The queue must be empty after the 600 ticks and the recorded figure at least 49, well
        // beyond the two chunks edited.
        assertTrue(reply(out, "/echoperf", 0).contains("residue cleaner 0 chunks pending") && cleanedChunks(reply(out, "/echoperf", 0)) >= 49, out);
    }

    @Test
    void stateIsPreparedBeforeSavingWrittenAndReadBackWhileRuntimeQueuesEndWithTheServer() throws Exception {
        // The same directory is run twice; the second run reads what the first saved.
        Path world = HostRun.newWorld();
        // Obsidian at (5, 79, 0) is the legacy "boss spawned once" marker; only the save's preparation reads it.
        String first = run(world, "/join Alex", "/tp Alex 0 80 0 in" + E, "/tick step 100", "/setblock 5 79 0 minecraft:obsidian" + E,
                "/show block 488 64 8" + E, "/tick step 220", "/echoperf", "/stop");
        // The first run's /stop must have written the state file.
        assertTrue(Files.exists(world.resolve("data/eovs32_echo_dimension.dat")), first);
        // The missing-boss notice appears only once the saved flag is read back, so it must not
        // show in the session that set the marker.
        assertTrue(!first.contains("Echo boss missing"), "not read before the save: " + first);
        int cleaned = cleanedChunks(reply(first, "/echoperf", 0));
        // The same JVM (an integrated server reopening the world): chunk (30, 0) was repaired in the first server's session.
        String second = run(world, "/echoperf", "/tick step 5", "/fill 481 64 1 494 66 14 minecraft:dirt" + E, "/tick step 40",
                "/show count minecraft:dirt 481 64 1 494 66 14" + E, "/join Alex", "/tick step 300", "/stop");
        // /echoperf is the new session's first command, so its figure is the one read from disk.
        assertEquals(cleaned, cleanedChunks(reply(second, "/echoperf", 0)), "read back: " + second);
        // The dirt fill at x 481..494, z 1..14 lies inside chunk (30, 0) and must be gone after
        // Alex joins and 300 ticks pass.
        assertEquals(0, count(second, "/show count minecraft:dirt 481 64 1 494 66 14" + E, 0), "repaired in the new session: " + second);
        assertTrue(second.contains("Echo boss missing; a new one spawns shortly"), "the prepared flag came back: " + second);
    }

    @Test
    void locateReportsTheNearestSiteAndNaturalPlacementPastesTheSlices() throws Exception {
        StringBuilder load = new StringBuilder();
        // The first four locates run from the console; the fifth runs as Alex at (-400, -400), so
        // its distance is measured from there.
        String out = run(HostRun.newWorld(), "/locate structure eovs32:echo_mini_altar", "/locate structure eovs32:echo_crypt",
                "/locate structure eovs32:echo_watchtower", "/locate structure eovs32:echo_mini_structures",
                "/join Alex", "/tp Alex -400 64 -400", "/execute as Alex at Alex run locate structure eovs32:echo_mini_structures",
                // The console looks at the bastion's chunk and its neighbours: loaded with no player within 1000 blocks.
                "/show block -672 0 -672" + E, "/show block -656 0 -672" + E, "/show block -640 0 -672" + E, "/show block -672 0 -656" + E,
                "/show block -656 0 -656" + E, "/show block -640 0 -656" + E, "/show block -672 0 -640" + E, "/show block -656 0 -640" + E,
                "/show block -640 0 -640" + E, "/tick step 90", "/echoperf",
                "/show count minecraft:polished_blackstone_bricks -672 40 -672 -625 100 -625" + E,
                "/show count minecraft:gilded_blackstone -672 40 -672 -625 100 -625" + E, "/stop");
        // Distances are horizontal from the console's origin, rounded: (-648, 664) is about 927.8
        // away and prints 928; the crypt at (664, 664) is about 939.0.
        assertTrue(out.contains("Nearest Echo Mini Altar candidate: ✦ X=-648  Z=664 ✦  (928 blocks)"), out);
        assertTrue(out.contains("Nearest Echo Crypt candidate: ✦ X=664  Z=664 ✦  (939 blocks)"), out);
        assertEquals("Error: No Echo mini-structure candidate exists inside the 100,000-block radius.\n",
                reply(out, "/locate structure eovs32:echo_watchtower", 0), "a kind with no site: " + out);
        assertTrue(reply(out, "/locate structure eovs32:echo_mini_structures", 0).contains("Echo Bastion candidate: ✦ X=-648  Z=-648 ✦  (916 blocks)"), out);
        // From Alex at (-400, -400) the bastion at (-648, -648) is 248 times the square root of 2,
        // about 350.7, printed 351.
        assertTrue(reply(out, "/execute as Alex at Alex run locate structure eovs32:echo_mini_structures", 0).contains("(351 blocks)"), "from Alex: " + out);
        // One site placed, the bastion whose chunk and neighbours the probes loaded, and none
        // blocked.
        assertTrue(reply(out, "/echoperf", 0).contains("State: 1 mini structures generated, 0 blocked"), out);
        // Every slice of eovs32:mini/bastion: 61 polished blackstone bricks and one gilded blackstone.
        assertEquals(61, count(out, "/show count minecraft:polished_blackstone_bricks -672 40 -672 -625 100 -625" + E, 0), out);
        assertEquals(1, count(out, "/show count minecraft:gilded_blackstone -672 40 -672 -625 100 -625" + E, 0), out);
    }

    @Test
    void aSiteWhoseNeighbourUnloadsMidPlacementIsReleasedWithItsPlacement() throws Exception {
        // The bastion's neighbours load at tick 0 and unload at tick 120; its own chunk loads at 70, so the
        // placement starts at 117 (quiet since 70, on a tick of 7) and is cut off after its fifth slice; its chunk stays to 180.
        String out = run(HostRun.newWorld(), "/show block -672 0 -672" + E, "/show block -656 0 -672" + E, "/show block -640 0 -672" + E,
                "/show block -672 0 -656" + E, "/show block -640 0 -656" + E, "/show block -672 0 -640" + E, "/show block -656 0 -640" + E,
                "/show block -640 0 -640" + E, "/tick step 70", "/show block -656 0 -656" + E, "/tick step 230", "/echoperf", "/stop");
        // After 300 ticks nothing remains queued or in progress for the site whose neighbours
        // unloaded.
        assertTrue(reply(out, "/echoperf", 0).contains("Mini structures: 0 requests pending, 0 placements active"), "nothing left waiting: " + out);
    }

    @Test
    void echoperfPrintsMemoryInMibAndTheServicesFigures() throws Exception {
        String out = run(HostRun.newWorld(), "/echoperf", "/stop");
        String perf = reply(out, "/echoperf", 0);
        // matches must cover the whole reply, so an extra or reordered line fails; only the memory
        // figures and the last tick time are free, while the write budgets and a fresh world's
        // zero counters are literal.
        assertTrue(perf.matches("(?s)Memory: \\d+ MiB used, \\d+ MiB allocated, \\d+ MiB max\nScheduler: last tick [0-9.]+ ms, arena 1250000 ns / 64 writes, "
                + "ocean arena 2000000 ns / 256 writes, optional pause 0 ticks\nCleaners: sculk fixer 0 chunks pending, residue cleaner 0 chunks pending\n"
                + "Mini structures: 0 requests pending, 0 placements active\nTravel: 0 recent destinations, pending false\n"
                + "State: 0 mini structures generated, 0 blocked, 0 fatal ocean chunks cleaned, 0 players completed, 0 boss defeats\n"), perf);
    }

    @Test
    void gatedServicesAndTeleportStagingDoNothingWithTheirFlagsOff() throws Exception {
        // Alex lands far out at (2000, 2000); the grass patch, the tagged warden and the later
        // 400-block jump each probe one flag-gated service.
        String out = run(HostRun.newWorld(), "/join Alex", "/tp Alex 2000 72 2000 in" + E, "/fill 2040 90 2040 2047 90 2047 minecraft:grass_block" + E,
                "/summon minecraft:warden 2060 72 2060" + E, "/tag @e[type=minecraft:warden] add eovs32_warden_pet",
                "/tag @e[type=minecraft:warden] add " + ALEX_PET, "/tick step 200", "/tp Alex 2400 72 2000",
                "/show count minecraft:air 1952 -50 1952 2047 10 2047" + E, "/show count minecraft:grass_block 2040 90 2040 2047 90 2047" + E,
                "/show entities" + E, "/echoperf", "/stop");
        assertTrue(reply(out, "/tp Alex 2000 72 2000 in" + E, 0).startsWith("Teleported Alex to 2000.00, 72.00, 2000.00"), out);
        // Alex stood 34 blocks from the shrine site (1976, 1976): unprepared, a site waits for no player within 1000 blocks.
        assertTrue(reply(out, "/echoperf", 0).contains("State: 0 mini structures generated"), out);
        // The second tp completes at once with the exact coordinates, with no staging step
        // between.
        assertTrue(reply(out, "/tp Alex 2400 72 2000", 0).startsWith("Teleported Alex to 2400.00, 72.00, 2000.00"), "no staging: " + out);
        // The probe spans 96 x 61 x 96 blocks under Alex's landing spot, and 0 air means nothing
        // was carved in it.
        assertEquals(0, count(out, "/show count minecraft:air 1952 -50 1952 2047 10 2047" + E, 0), "no caves carved: " + out);
        // The patch is 8 x 8, so 64 grass means every block of it is unchanged.
        assertEquals(64, count(out, "/show count minecraft:grass_block 2040 90 2040 2047 90 2047" + E, 0), "no sculk fixed: " + out);
        // The warden must still be at its summoned x and z, 2060 each, with y left free.
        assertTrue(reply(out, "/show entities" + E, 0).matches("(?s).*warden \\(.*\\) at 2060.00, [0-9.]+, 2060.00 .*"), "the tagged warden left alone: " + out);
    }
}
