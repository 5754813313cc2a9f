/*
 * Builds scripted host sessions that place, grow and harvest echothyst, and use the Green Phantom
 * spawn egg, then checks the printed replies. Every session starts with Alex on a 7x7 stone floor
 * at y=99 and ends with /stop. Growth is measured on 16x16 patches built by patch, counted by
 * counts, whose commands count reads back; the two must build the same command text, since reply
 * finds a reply by its exact command.
 */
package uz.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.Replies.lines;
import static uz.echoes.Replies.reply;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 13 (echothyst) and 14 (Green Phantom spawn egg), and echothyst's growth area and rare shard. */
class EchothystPhantomJobsTest {
    private static String run(List<String> commands) throws Exception {
        List<String> all = new ArrayList<>(List.of("/join Alex", "/fill -3 99 -3 3 99 3 minecraft:stone", "/tp Alex 0.5 100 0.5"));
        all.addAll(commands);
        all.add("/stop");
        return HostRun.run(HostRun.newWorld(), all.toArray(String[]::new));
    }

    /** A 16x16 section of six crystal layers on stone (dormant, budding, ...), so random ticks hit crystals often. */
    private static List<String> patch(int x, int y, int z, String dim) {
        // Per layer k the stone sits at y+2k and the crystal at y+2k+1, so the patch spans y to
        // y+11; at y=98 that is stone 98, dormant 99, stone 100, budding 101, up to budding at
        // 109.
        List<String> fill = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            fill.add("/fill " + x + " " + (y + 2 * k) + " " + z + " " + (x + 15) + " " + (y + 2 * k) + " " + (z + 15) + " minecraft:stone" + dim);
            // Even layers are dormant, so three layers of 256 give 768 dormant crystals at the
            // start.
            String crystal = k % 2 == 0 ? "dormant" : "budding";
            fill.add("/fill " + x + " " + (y + 2 * k + 1) + " " + z + " " + (x + 15) + " " + (y + 2 * k + 1) + " " + (z + 15) + " eovs32:" + crystal + "_echothyst" + dim);
        }
        return fill;
    }

    private static String count(String out, String stage, int x, int y, int z, String dim) {
        String reply = reply(out, "/show count eovs32:" + stage + "_echothyst " + x + " " + y + " " + z + " " + (x + 15) + " " + (y + 11) + " " + (z + 15) + dim, 0);
        // The count reply starts with the number, followed by a space and the block id.
        return reply.substring(0, reply.indexOf(' '));
    }

    private static List<String> counts(int x, int y, int z, String dim) {
        List<String> show = new ArrayList<>();
        // Only dormant and mature are counted, the start and end stages of growth.
        for (String stage : new String[] {"dormant", "mature"}) show.add("/show count eovs32:" + stage + "_echothyst " + x + " " + y + " " + z + " " + (x + 15) + " " + (y + 11) + " " + (z + 15) + dim);
        return show;
    }

    @Test
    void echothystSitsOnAFaceFallsWithItGrowsNearACatalystAndIsHarvested() throws Exception {
        // Both crystals go on one stone: the north face puts one at 2 100 1 facing north, the top
        // face one at 2 101 2 facing up; removing the stone leaves both unsupported.
        List<String> commands = new ArrayList<>(List.of("/setblock 2 100 2 minecraft:stone", "/give Alex eovs32:dormant_echothyst 2", "/act Alex slot 1",
                "/act Alex useon 2 100 2 north", "/act Alex useon 2 100 2 up", "/show block 2 100 1", "/show block 2 101 2",
                "/setblock 2 100 2 minecraft:air", "/show block 2 100 1", "/show block 2 101 2", "/show entities"));
        commands.addAll(patch(16, 98, 16, ""));
        // The catalyst replaces the stone at y=104 (layer 3's stone) near the patch's middle.
        commands.addAll(List.of("/setblock 24 104 24 minecraft:sculk_catalyst", "/tick step 2000"));
        commands.addAll(counts(16, 98, 16, ""));
        // A mature crystal is harvested, which reverts it to budding; a second use on the budding
        // one must do nothing.
        commands.addAll(List.of("/setblock 2 100 0 eovs32:mature_echothyst", "/act Alex slot 5", "/act Alex useon 2 100 0", "/show block 2 100 0",
                "/act Alex useon 2 100 0", "/show inventory Alex"));
        String out = run(commands);
        assertEquals("eovs32:dormant_echothyst[facing=north]\n", reply(out, "/show block 2 100 1", 0), out);
        assertEquals("eovs32:dormant_echothyst[facing=up]\n", reply(out, "/show block 2 101 2", 0), out);
        assertEquals("minecraft:air\n", reply(out, "/show block 2 100 1", 1) , "no support, it falls off: " + out);
        assertEquals("minecraft:air\n", reply(out, "/show block 2 101 2", 1), out);
        // Each fallen crystal becomes its own item entity of 1.
        assertEquals(2, lines(reply(out, "/show entities", 0), "minecraft:item 1 eovs32:dormant_echothyst").size(), out);
        // Below 768 means at least one dormant crystal grew.
        assertTrue(Integer.parseInt(count(out, "dormant", 16, 98, 16, "")) < 768, "dormant grows to budding: " + out);
        assertTrue(Integer.parseInt(count(out, "mature", 16, 98, 16, "")) > 0, "budding grows to mature: " + out);
        assertEquals("eovs32:budding_echothyst[facing=up]\n", reply(out, "/show block 2 100 0", 0), "a harvest reverts it to budding: " + out);
        assertTrue(out.contains("on eovs32:budding_echothyst[facing=up] at 2, 100, 0 (up): PASS"), "a budding one gives nothing: " + out);
        assertTrue(out.matches("(?s).*slot \\d+: 1 eovs32:echo_crystal_shard.*"), out);
    }

    @Test
    void echothystGrowsOnlyNearACatalystOrInTheEchoDimensionAndRarelyYieldsAnEchoShard() throws Exception {
        String echo = " eovs32:echo_dimension";
        // One patch sits in the overworld at x 48 to 63 with no catalyst, another in the echo
        // dimension, also without one.
        List<String> commands = new ArrayList<>(patch(48, 98, 0, ""));
        commands.addAll(patch(2000, 194, 2000, echo));
        // Steve stands on a stone roof at y=206, just above that patch's top layer at 205, so a
        // player is beside it while ticks run.
        commands.addAll(List.of("/join Steve", "/fill 2000 206 2000 2015 206 2015 minecraft:stone" + echo, "/tp Steve 2008 207 2008 in" + echo, "/tick step 2000"));
        commands.addAll(counts(48, 98, 0, ""));
        commands.addAll(counts(2000, 194, 2000, echo));
        // Two hundred harvests of a fresh mature crystal make the rare shard message very likely
        // to appear.
        for (int i = 0; i < 200; i++) commands.addAll(List.of("/setblock 1 100 1 eovs32:mature_echothyst", "/act Alex useon 1 100 1"));
        String out = run(commands);
        // All 768 dormant crystals are unchanged.
        assertEquals("768", count(out, "dormant", 48, 98, 0, ""), "no catalyst near, no growth: " + out);
        assertEquals("0", count(out, "mature", 48, 98, 0, ""), out);
        assertTrue(Integer.parseInt(count(out, "mature", 2000, 194, 2000, echo)) > 0, "the echo dimension needs no catalyst: " + out);
        assertTrue(out.contains("[to Alex] The crystal also yields a rare Echo Shard!") && out.contains("[to Alex] You harvest an Echo Crystal Shard."), out);
    }

    @Test
    void greenPhantomSpawnEggSpawnsAnEchoPhantomThatHuntsPlayers() throws Exception {
        // The first use, aimed at the air, must spawn nothing; the second targets the floor block
        // at 2 99 2, so the phantom appears on top of it.
        String out = run(List.of("/give Alex eovs32:green_phantom_spawn_egg 2", "/act Alex slot 1", "/act Alex use", "/act Alex useon 2 99 2",
                "/show entities", "/tick step 40", "/show inventory Alex"));
        // The count 2 shows nothing was used up before this reply.
        assertTrue(out.contains("Alex used 2 eovs32:green_phantom_spawn_egg: PASS"), "used at the air, it spawns nothing: " + out);
        assertTrue(reply(out, "/show entities", 0).contains("eovs32:echo_phantom echo_phantom ("), out);
        assertTrue(lines(reply(out, "/show entities", 0), "eovs32:echo_phantom").get(0).contains("at 2.50, 100.00, 2.50"), out);
        String inventory = reply(out, "/show inventory Alex", 0);
        // Of two eggs, only the successful spawn used one.
        assertTrue(inventory.contains("slot 1: 1 eovs32:green_phantom_spawn_egg"), out);
        // Forty ticks after the spawn Alex is no longer at full health.
        assertFalse(inventory.contains("health 20.0/20.0"), "the phantom attacks Alex: " + out);
    }
}
