/*
 * Checks that far teleports inside the echo dimension are staged rather than done at once, with
 * the staging property set before any run in this JVM. The first test fires three far teleports
 * and one short one in a row and checks each reply. The first far teleport is staged. A second for
 * the same player is refused as already preparing. A far teleport for another player is refused
 * because a destination is still generating. The short hop runs at once. /echoperf before and
 * after 100 ticks shows the pending flag clear and one recent destination. The second test checks
 * that a staged trip lets a mini structure be placed near the player.
 */
package uz.echoes.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.dimension.EchoDimensionJobsTest.E;
import static uz.echoes.dimension.EchoDimensionJobsTest.count;
import static uz.echoes.Replies.reply;
import static uz.echoes.dimension.EchoDimensionJobsTest.run;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** Job 6 (distant travel) and job 5's prepared sites. It sets eovs32.enableGenericTeleportStaging (a JVM of its own). */
class EchoTeleportStagingFlagTest {
    static {
        System.setProperty("eovs32.enableGenericTeleportStaging", "true");
    }

    @Test
    void aFarTeleportInsideTheEchoDimensionIsStagedAndASecondAtTheSameTimeRefused() throws Exception {
        // Both players are first put in the echo dimension at x 0 and 10, so every later /tp
        // starts there.
        String out = run(HostRun.newWorld(), "/join Alex", "/join Bob", "/tp Alex 0 80 0 in" + E, "/tp Bob 10 80 0 in" + E, "/tick step 5",
                "/tp Alex 2000 75 2000", "/tp Alex 2000 75 3000", "/tp Bob 3000 75 2000", "/tp Bob 100 80 0", "/echoperf",
                "/tick step 100", "/data get entity Alex", "/echoperf", "/stop");
        String staged = reply(out, "/tp Alex 2000 75 2000", 0);
        // A staged reply shows the notice but never the 2000.00 coordinate that a completed
        // teleport prints.
        assertTrue(staged.contains("[to Alex] Preparing the Echo destination chunk…") && !staged.contains("2000.00"), "staged, not moved yet: " + out);
        assertTrue(reply(out, "/tp Alex 2000 75 3000", 0).contains("[to Alex] That far Echo teleport is already being prepared."), out);
        String refused = reply(out, "/tp Bob 3000 75 2000", 0);
        // Bob's refusal must give only the generating reason, with no mention of a pause.
        assertTrue(refused.contains("[to Bob] Another distant Echo destination is already generating.") && !refused.contains("paused"), "its own reason alone: " + out);
        // The hop from (10, 0) to (100, 0) is short enough to skip staging, so the reply is the
        // normal teleport line.
        assertTrue(reply(out, "/tp Bob 100 80 0", 0).startsWith("Teleported Bob to 100.00, 80.00, 0.00"), "a short teleport is not staged: " + out);
        // Index 0 is the /echoperf read before the 100 ticks, while Alex's trip is still pending.
        assertTrue(reply(out, "/echoperf", 0).contains("Travel: 0 recent destinations, pending true"), out);
        String alex = reply(out, "/data get entity Alex", 0);
        // After the ticks Alex stands at x 2000 and z 2000 in the echo dimension, and a health of
        // 0.0 would mean the arrival killed him.
        assertTrue(alex.contains("Dimension:\"eovs32:echo_dimension\"") && alex.contains("Pos:[2000.0d,") && alex.contains(",2000.0d]")
                && !alex.contains("Health:0.0f"), "arrived: " + out);
        assertTrue(reply(out, "/echoperf", 1).contains("Travel: 1 recent destinations, pending false"), out);
    }

    @Test
    void aStagedTravelToAMiniStructureSiteLetsItBePlacedNearThePlayer() throws Exception {
        // The shrine site of seed 1 nearest (2000, 2000) is chunk (123, 123), centre (1976, 1976); 38 blocks off is near, yet clear.
        String out = run(HostRun.newWorld(), "/join Alex", "/tp Alex 1976 75 1976 in" + E, "/tick step 60", "/tp Alex 2014 75 1976",
                "/tick step 400", "/echoperf", "/show count minecraft:deepslate_tiles 1950 40 1950 2000 100 2000" + E, "/stop");
        // /echoperf after 400 ticks must report exactly one mini structure generated.
        assertTrue(reply(out, "/echoperf", 0).contains("State: 1 mini structures generated"), out);
        // The box 1950..2000 covers the site centre (1976, 1976). 49 deepslate tiles there is the
        // count the test takes as the shrine placed.
        assertEquals(49, count(out, "/show count minecraft:deepslate_tiles 1950 40 1950 2000 100 2000" + E, 0), "eovs32:mini/shrine: " + out);
    }
}
