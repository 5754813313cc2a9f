/*
 * Drives the echo boss features through HostRun console sessions and asserts on the echoed console
 * text, cut into per-command sections with BossWorld.after. The arena test appends the fixed
 * ARENA_COUNTS probes to a run with withCounts, and counts pulls each probe's printed line so the
 * whole result compares against ARENA in one assertion. The fight tests start from a fresh copy of
 * BossWorld.arena, trigger the altar with /act useon, step ticks and read the boss bar, VFX
 * payloads and player data. Three tests run the same world directory twice, so the second run sees
 * what the first saved.
 */
package uz.echoes.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.boss.BossWorld.ECHO;
import static uz.echoes.boss.BossWorld.MONARCH;
import static uz.echoes.boss.BossWorld.after;
import static uz.echoes.boss.BossWorld.count;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

class EchoBossJobsTest {
    /**
     * Order matters: counts reads the probes in this order and ARENA holds their expected replies
     * line for line, so a new probe needs its expected line at the same place in ARENA.
     */
    private static final String[] ARENA_COUNTS = {
        "/show count minecraft:polished_deepslate -42 78 -42 42 78 42 " + ECHO, // floor
        "/show count minecraft:deepslate_tiles -6 78 -6 6 78 6 " + ECHO, // inner floor
        "/show count minecraft:deepslate_bricks -42 77 -42 42 77 42 " + ECHO, // support
        "/show count minecraft:nether_brick_fence -42 79 -104 42 79 42 " + ECHO, // rim and bridge rails
        "/show count minecraft:polished_deepslate -3 78 -96 3 78 -43 " + ECHO, // bridge
        "/show count minecraft:reinforced_deepslate -4 78 -103 4 78 -97 " + ECHO, // spawn platform
        "/show block 0 79 -12 " + ECHO, // altar
        "/show block 0 -60 0 " + ECHO, // regen marker
        "/show block 0 79 0 " + ECHO, // the state's arena marker
    };
    /**
     * One line per probe: "count id" for a /show count, the bare block id for a /show block; the
     * two polished_deepslate lines are different regions, the floor and the bridge.
     */
    private static final String ARENA = "5418 minecraft:polished_deepslate\n113 minecraft:deepslate_tiles\n5531 minecraft:deepslate_bricks\n"
            + "596 minecraft:nether_brick_fence\n324 minecraft:polished_deepslate\n49 minecraft:reinforced_deepslate\n"
            + "eovs32:echo_altar\nminecraft:bedrock\nminecraft:obsidian\n";

    /**
     * The probes run after the caller's commands and just before /stop, so they read the world as
     * the caller's ticks left it.
     */
    private static String[] withCounts(String... commands) {
        String[] all = new String[commands.length + ARENA_COUNTS.length + 1];
        System.arraycopy(commands, 0, all, 0, commands.length);
        System.arraycopy(ARENA_COUNTS, 0, all, commands.length, ARENA_COUNTS.length);
        all[all.length - 1] = "/stop";
        return all;
    }

    /** Counts printed by the ARENA_COUNTS commands of a run, one a line. */
    private static String counts(String out) {
        StringBuilder lines = new StringBuilder();
        for (String command : ARENA_COUNTS) lines.append(after(out, command.substring(1)).split("\n")[1]).append('\n');
        return lines.toString();
    }

    /** Built in slices on the first entry; whole; then left alone by the cleaners, before and after a restart. */
    @Test
    void arenaIsBuiltInSlicesAndLeftAlone() throws Exception {
        // A new world rather than BossWorld.arena, so the join below is the first entry and the
        // arena is built during this run.
        Path world = HostRun.newWorld();
        String build = HostRun.run(world, withCounts("/join Alex", "/tp Alex 0 100 -100 in " + ECHO, "/tick step 4",
                "/show count minecraft:deepslate_bricks -42 77 -42 42 77 41 " + ECHO, "/tick step 600"));
        // This probe ends at z 41, so its echo differs from the support probe's (z 42) and neither
        // after lookup finds the other; its first token is the brick count after four ticks.
        int early = Integer.parseInt(after(build, "show count minecraft:deepslate_bricks -42 77 -42 42 77 41").split("\n")[1].split(" ")[0]);
        assertTrue(early > 0 && early <= 4 * 256, build); // at most the ocean budget of writes per tick
        assertTrue(after(build, "tick step 600").contains("Echo arena built in"), build);
        assertEquals(ARENA, counts(build), build);
        // The same directory again, so this run is the restart; its 1200 ticks give the cleaners
        // time to act before the probes read the arena.
        String later = HostRun.run(world, withCounts("/join Alex", "/tp Alex 0 79 -30 in " + ECHO, "/tick step 1200"));
        assertEquals(ARENA, counts(later), later);
    }

    /** Trigger, spawn, boss bar at the health, the dark pulse with its VFX payloads; a second trigger does nothing. */
    @Test
    void fightStartsAtTheAltar() throws Exception {
        // The altar is set again before the second use, so the second trigger meets a real altar;
        // the single "fight triggered" count below shows it is ignored while the fight runs.
        String out = HostRun.run(BossWorld.arena(), "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, "/show client",
                "/act Alex useon 0 79 -12", "/setblock 0 79 -12 eovs32:echo_altar " + ECHO, "/act Alex useon 0 79 -12",
                "/tick step 101", "/tick step 2", "/damage " + MONARCH + " 125", "/tick step 1", "/show client",
                "/tick step 150", "/data get entity Alex", "/tick step 15", "/data get entity Alex", "/show client", "/stop");
        assertEquals(1, count(out, "Echo boss fight triggered"), out);
        assertTrue(out.contains("Alex used 1 eovs32:echo_book on eovs32:echo_altar at 0, 79, -12 (up): PASS"), out);
        assertTrue(after(out, "tick step 101").contains("Echo Warden Monarch spawned at the arena centre"), out);
        assertTrue(after(out, "tick step 2").contains("[bossbar] Echo Warden Monarch shown to Alex"), out);
        assertTrue(out.contains("boss bars shown: [Echo Warden Monarch 75% (1 players)]"), out);
        // after finds only the first echo, so the second /data reply is searched in the text past
        // the first one's start; the +1 skips its '>' so that echo no longer matches.
        String before = after(out, "data get entity Alex"), hit = after(out.substring(out.indexOf(before) + 1), "data get entity Alex");
        assertEquals(20.0F, BossWorld.health(before), out);
        assertTrue(BossWorld.health(hit) < 20.0F, hit);
        assertTrue(hit.contains("id:\"minecraft:darkness\"") && hit.contains("id:\"minecraft:slowness\""), hit);
        // The roar at the spawn and the dark pulse.
        String[] clients = out.split("> /show client");
        // clients[0] is the text before the first /show client, so clients[1] holds the figure
        // before the trigger and clients[3] the one after the second /data; vfxPayloads keeps the
        // last figure in each section.
        assertEquals(BossWorld.vfxPayloads(clients[1]) + 2, BossWorld.vfxPayloads(clients[3]), out);
    }

    /** /kill: experience, advancement, completion, credits once, exit portal, polished centre, progression, altar back; again after a restart. */
    @Test
    void defeatRewardsEveryoneAndResetsTheAltar() throws Exception {
        Path world = BossWorld.arena();
        // Bob joins after the trigger but before the spawn, and the stone placed at 2 79 2 must be
        // air once the boss dies.
        String first = HostRun.run(world, "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, "/act Alex useon 0 79 -12", "/tick step 101",
                "/join Bob", "/tp Bob 3 79 -22 in " + ECHO, "/setblock 2 79 2 minecraft:stone " + ECHO, "/tick step 2",
                "/kill " + MONARCH, "/show client", "/show block 2 79 2 " + ECHO, "/show block 0 79 -12 " + ECHO,
                "/show count eovs32:echo_portal -9 79 30 10 84 30 " + ECHO, "/data get entity Bob", "/stop");
        // Every reward line is checked only within the /kill section, from its echo up to the
        // /show client echo.
        String kill = after(first, "kill");
        for (String line : new String[] {"[bossbar] Echo Warden Monarch hidden from Alex", "[xp] 24000 experience at 0.5 81.0 0.5",
                "[advancement] Alex has made the advancement [eovs32:defeat_echo_monarch]", "[advancement] Bob has made the advancement",
                "[to Alex] game state change: game won", "[to Bob] game state change: game won", "Echo exit portal opened at z 30",
                "Echo post-boss progression recorded"}) {
            assertTrue(kill.contains(line), line + " missing in\n" + first);
        }
        assertTrue(first.contains("boss bars shown: []"), first);
        assertTrue(after(first, "show block 2 79 2").contains("minecraft:air"), first);
        assertTrue(after(first, "show block 0 79 -12").contains("eovs32:echo_altar"), first);
        // The leading newline anchors the number at the start of the reply line, so a count such
        // as 1120 would not pass.
        assertTrue(after(first, "show count").contains("\n120 eovs32:echo_portal"), first);
        assertTrue(after(first, "data get entity Bob").contains("eovs32_echo_completed:1b"), first);

        // Alex's second completion in a restarted server: half the first kill's experience, no
        // credits, a count of 2, and world totals of two players and two defeats.
        String second = HostRun.run(world, "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, "/act Alex useon 0 79 -12",
                "/tick step 101", "/kill " + MONARCH, "/data get entity Alex", "/echoperf", "/stop");
        assertTrue(after(second, "kill").contains("[xp] 12000 experience"), second);
        assertFalse(second.contains("game won"), second);
        assertTrue(after(second, "data get entity Alex").contains("eovs32_echo_completed:1b,eovs32_echo_completed_at:"), second);
        assertTrue(after(second, "data get entity Alex").contains("eovs32_echo_completion_count:2,"), second);
        assertTrue(after(second, "echoperf").contains("2 players completed, 2 boss defeats"), second);
    }

    /** After a restart the completion stays; a player whose data lost it gets it back from the world record on join. */
    @Test
    void completionIsKept() throws Exception {
        Path world = BossWorld.arena();
        HostRun.run(world, "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, "/act Alex useon 0 79 -12", "/tick step 101",
                "/kill " + MONARCH, "/stop");
        Files.delete(world.resolve("level.dat")); // the players' data; the world record stays in data/
        String lost = HostRun.run(world, "/join Alex", "/join Bob", "/data get entity Alex", "/data get entity Bob", "/stop");
        assertTrue(after(lost, "data get entity Alex").contains("eovs32_echo_completed:1b"), lost);
        assertTrue(after(lost, "data get entity Alex").contains("eovs32_echo_completion_count:1,"), lost);
        assertTrue(after(lost, "data get entity Bob").contains("eovs32_echo_completed:0b"), lost);
    }
}
