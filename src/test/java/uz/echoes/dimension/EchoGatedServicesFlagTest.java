/*
 * Runs one scripted world with three optional services switched on, then reads block counts and
 * the entity list back out of the printed transcript. The static block sets the properties when
 * the class loads, so they are in place before the run starts in this JVM. The script runs the
 * fixer on a dirt patch before anyone joins. It then adds Alex, a warden tagged as Alex's pet, and
 * more ticks. The assertions find each reply by its command text and index, through helpers shared
 * with EchoDimensionJobsTest.
 */
package uz.echoes.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.dimension.EchoDimensionJobsTest.ALEX_PET;
import static uz.echoes.dimension.EchoDimensionJobsTest.E;
import static uz.echoes.dimension.EchoDimensionJobsTest.count;
import static uz.echoes.Replies.reply;
import static uz.echoes.dimension.EchoDimensionJobsTest.run;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/**
 * Job 8 with the flags on: it sets eovs32.enableEchoCaveCarver, enableEchoSurfaceSculkFixer and
 * enableLegacyPetManager (a JVM of its own; EchoDimensionJobsTest has them off).
 */
class EchoGatedServicesFlagTest {
    static {
        // Set in a static initializer so the values exist before the test method calls run.
        System.setProperty("eovs32.enableEchoCaveCarver", "true");
        System.setProperty("eovs32.enableEchoSurfaceSculkFixer", "true");
        System.setProperty("eovs32.enableLegacyPetManager", "true");
    }

    @Test
    void caveCarverSculkFixerAndLegacyPetManagerWork() throws Exception {
        // The fixer first, with no player about (a player's carving keeps loading chunks, and loads hold optional work back).
        String out = run(HostRun.newWorld(), "/fill 2040 89 2040 2047 90 2047 minecraft:dirt" + E, "/tick step 100",
                "/show count minecraft:sculk 2040 89 2040 2047 90 2047" + E, "/join Alex", "/tp Alex 2000 72 2000 in" + E, "/tick step 40",
                "/summon minecraft:warden 2060 72 2060" + E,
                "/tag @e[type=minecraft:warden] add eovs32_warden_pet", "/tag @e[type=minecraft:warden] add " + ALEX_PET, "/tick step 200",
                "/show count minecraft:air 1952 -50 1952 2047 10 2047" + E, "/show count minecraft:air 1952 -64 1952 2047 -51 2047" + E,
                "/show count minecraft:air 1952 11 1952 2047 60 2047" + E, "/show entities" + E, "/stop");
        // Index 0 takes the first reply to that command. The box spans 1952..2047 on x and z, 96
        // by 96 blocks or 6 by 6 chunks. At 128 blocks a chunk, the carver may clear at most 36 *
        // 128 = 4608.
        int carved = count(out, "/show count minecraft:air 1952 -50 1952 2047 10 2047" + E, 0);
        assertTrue(carved > 0 && carved <= 36 * 128, "at most 128 blocks a chunk: " + out);
        // The bands just below (-64..-51) and just above (11..60) must hold no air at all, so
        // their two counts must sum to zero.
        assertEquals(0, count(out, "/show count minecraft:air 1952 -64 1952 2047 -51 2047" + E, 0)
                + count(out, "/show count minecraft:air 1952 11 1952 2047 60 2047" + E, 0), "only the -50..10 band: " + out);
        assertTrue(count(out, "/show count minecraft:sculk 2040 89 2040 2047 90 2047" + E, 0) > 0, "the fixer skins old soil: " + out);
        String entities = reply(out, "/show entities" + E, 0);
        // (?s) lets .* run across line breaks in the reply. The x must read 2000.50 or 2001.50,
        // next to Alex at 2000, although the warden was summoned at 2060.
        assertTrue(entities.matches("(?s).*minecraft:warden warden \\(.*\\) at 200[01]\\.50, .*"), "the pet came to its owner: " + out);
    }
}
