/*
 * Checks the edge rules that the item jobs rely on, through scripted runs read back by the order
 * of their output. The cooldown test uses four items at once and retries each one tick before and
 * on the tick its cooldown should end. The staff test drills a row of mixed blocks after an aimed
 * miss. The axe test compares a three-leaf crown with a four-leaf one. The portal test builds
 * frames of two widths and checks the arrival pad. shown returns the first reply line of every
 * /show in order, so the assertions depend on the exact number and order of /show commands in each
 * script.
 */
package uz.echoes.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** The rules the item jobs rest on: cooldowns, drillable blocks, the canopy check, the portal and platform guards. */
class ItemRulesTest {
    @Test
    void cooldownsEndOnTheirTick() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_sonar", "/give Alex eovs32:echo_sonar_mk2",
                "/give Alex eovs32:echo_sentinel_core", "/give Alex eovs32:roar_shield",
                "/act Alex slot 1", "/act Alex use", "/act Alex slot 2", "/act Alex use", "/act Alex slot 3", "/act Alex use",
                "/act Alex slot 4", "/act Alex use", "/tick step 299", "/act Alex use", "/data get entity Alex",
                "/tick step 1", "/act Alex use", "/data get entity Alex",
                "/tick step 99", "/act Alex slot 2", "/act Alex use", "/tick step 1", "/act Alex use",
                "/tick step 99", "/act Alex slot 1", "/act Alex use", "/tick step 1", "/act Alex use",
                "/tick step 399", "/act Alex slot 3", "/act Alex use", "/tick step 1", "/act Alex use", "/stop");
        List<String> results = new ArrayList<>();
        // The optional group skips the damage suffix that worn tools print, so each match yields
        // the item id and the use result.
        Matcher m = Pattern.compile("Alex used 1 eovs32:(\\w+)(?: \\(damage \\d+/2031\\))?: (\\w+)").matcher(out);
        while (m.find()) results.add(m.group(1) + " " + m.group(2));
        // Each shield use returns CONSUME whether or not it roars, so the roar timing is checked
        // through the cooldown field instead.
        assertEquals(List.of("echo_sonar SUCCESS", "echo_sonar_mk2 SUCCESS", "echo_sentinel_core SUCCESS", "roar_shield CONSUME",
                "roar_shield CONSUME", "roar_shield CONSUME", "echo_sonar_mk2 PASS", "echo_sonar_mk2 SUCCESS",
                "echo_sonar PASS", "echo_sonar SUCCESS", "echo_sentinel_core PASS", "echo_sentinel_core SUCCESS"), results);
        Matcher roar = Pattern.compile("eovs32_roar_shield_ability_cooldown:(\\d+)").matcher(out);
        // The first cooldown read, at tick 299, shows 1 tick left. The second, after the use at
        // 300, is back at 300, so the roar fired again on that exact tick.
        assertTrue(roar.find() && roar.group(1).equals("1") && roar.find() && roar.group(1).equals("300"),
                "the roar waits out its 300 player ticks: " + out);
    }

    @Test
    void staffDrillsOnlyNaturalBlocksAndNothingOnAMiss() throws Exception {
        // The stone row x 3..10, y 102..103, z 0..1 holds 32 blocks. Seven are swapped for mixed
        // blocks, and the chest, glass, bedrock and oak log must survive, so 32 - 4 = 28 turn to
        // air. The first use, at pitch -90, aims away from the row.
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/tp Alex 0.5 101 0.5", "/setblock 0 100 0 minecraft:stone",
                "/fill 3 102 0 10 103 1 minecraft:stone", "/setblock 4 102 0 minecraft:chest", "/setblock 5 102 1 minecraft:glass",
                "/setblock 6 103 0 minecraft:bedrock", "/setblock 7 103 1 eovs32:echo_ore", "/setblock 8 102 0 minecraft:sculk",
                "/setblock 9 103 0 minecraft:deepslate", "/setblock 10 102 1 minecraft:oak_log",
                "/give Alex eovs32:echo_protector_staff", "/act Alex slot 1", "/act Alex look -90 -90", "/act Alex use 30",
                "/act Alex look -90 0", "/act Alex use 30", "/tick step 40",
                "/show count minecraft:air 3 102 0 10 103 1", "/show block 4 102 0", "/show block 5 102 1", "/show block 6 103 0",
                "/show block 10 102 1", "/stop");
        // The second use follows the first straight away and still succeeds, so the miss set no
        // cooldown.
        assertTrue(out.contains("pitch 0.0\n> /act Alex use 30\nAlex used 1 eovs32:echo_protector_staff: SUCCESS"), "a miss starts no cooldown: " + out);
        // The /show replies come in script order: the air count, then the four surviving blocks.
        assertEquals(List.of("28 minecraft:air", "minecraft:chest", "minecraft:glass", "minecraft:bedrock", "minecraft:oak_log"), shown(out));
    }

    @Test
    void axeFellsOnlyUnderACanopyOfFourLeaves() throws Exception {
        // The first log column has three leaves touching its top and one stray leaf at x 10. The
        // second ends with four leaves once the log at (25, 104, 5) replaces the middle leaf of
        // its row. Breaking each base log leaves 4 logs in the first column and 0 in the second.
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_axe", "/act Alex slot 1",
                "/fill 5 100 5 5 104 5 minecraft:oak_log", "/setblock 4 104 5 minecraft:oak_leaves", "/setblock 6 104 5 minecraft:oak_leaves",
                "/setblock 5 105 5 minecraft:oak_leaves", "/setblock 10 104 5 minecraft:oak_leaves",
                "/fill 25 100 5 25 104 5 minecraft:oak_log", "/fill 24 104 5 26 104 5 minecraft:oak_leaves", "/fill 25 105 5 25 105 6 minecraft:oak_leaves",
                "/setblock 25 104 5 minecraft:oak_log",
                "/act Alex break 5 100 5", "/act Alex break 25 100 5", "/tick step 40",
                "/show count minecraft:oak_log 5 100 5 5 104 5", "/show count minecraft:oak_log 25 100 5 25 104 5", "/stop");
        assertEquals(List.of("4 minecraft:oak_log", "0 minecraft:oak_log"), shown(out), "three leaves are no canopy, four are");
    }

    @Test
    void portalKeepsOnlyInsideItsFrameAndThePadSparesBlocks() throws Exception {
        String portal = "/show count eovs32:echo_portal 0 100 10 21 107 10";
        // The first frame spans x 0..20, giving a 19 by 6 opening. The second spans 0..21, so its
        // opening is 20 by 6, or 120 portal blocks. Alex stands in the second one for 45 ticks.
        String out = HostRun.run(HostRun.newWorld(), "/join Alex",
                "/fill 0 100 30 20 107 30 minecraft:reinforced_deepslate", "/fill 1 101 30 19 106 30 minecraft:air",
                "/fill 1 101 30 19 106 30 eovs32:echo_portal", "/show count eovs32:echo_portal 0 100 30 21 107 30",
                "/setblock 30 101 10 eovs32:echo_portal", "/setblock 30 100 10 minecraft:stone", "/show block 30 101 10",
                "/fill 0 100 10 21 107 10 minecraft:reinforced_deepslate", "/fill 1 101 10 20 106 10 minecraft:air",
                "/fill 1 101 10 20 106 10 eovs32:echo_portal", portal,
                "/setblock 1 79 -100 minecraft:chest eovs32:echo_dimension", "/setblock 2 78 -100 minecraft:water eovs32:echo_dimension",
                "/tp Alex 5.5 101 10.5", "/tick step 45", "/show block 1 79 -100 eovs32:echo_dimension", "/show block 2 78 -100 eovs32:echo_dimension",
                "/setblock 0 102 10 minecraft:air", portal, "/show block 1 102 10", "/stop");
        // The transfer line for this id shows that the portal sent the player standing in it to
        // the echo dimension.
        assertTrue(out.contains("took 36532b5e-c442-3dbb-a24c-c7e55d0f979a to eovs32:echo_dimension"), out);
        // a 19 by 6 frame holds no portal, nor does open ground, a 20 by 6 one does; the pad replaces water only;
        // a frame block gone clears the whole portal
        List<String> shown = shown(out);
        assertEquals(List.of("0 eovs32:echo_portal", "minecraft:air", "120 eovs32:echo_portal", "minecraft:chest",
                "minecraft:reinforced_deepslate"), shown.subList(0, 5));
        // Indices 5 and 6 follow the frame block removal at (0, 102, 10): no portal blocks remain,
        // and (1, 102, 10) is air.
        assertTrue(shown.get(5).equals("0 eovs32:echo_portal") && shown.get(6).equals("minecraft:air"), shown.toString());
    }

    /** The first line printed after each /show command. */
    static List<String> shown(String out) {
        List<String> found = new ArrayList<>();
        // Each match needs a newline before "> /show" and captures the following line only up to
        // its own newline.
        Matcher m = Pattern.compile("\n> /show [^\n]*\n([^\n]*)").matcher(out);
        while (m.find()) found.add(m.group(1));
        return found;
    }
}
