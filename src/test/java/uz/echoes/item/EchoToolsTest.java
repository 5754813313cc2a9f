/*
 * Plays one scripted scene per echo tool in a fresh world and checks the printed transcript. Each
 * test builds blocks and mobs with commands, has Alex select a slot and use or break with the
 * tool, steps ticks, then reads /show replies. items and numbers scan the transcript from its
 * start, so the position of each found value follows the order of the commands that printed it.
 * Several assertions index into those lists.
 */
package uz.echoes.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** Jobs 3 to 6: Echo Sonar and Mk II, Echo Shovel, the two staffs, Echo Axe. */
class EchoToolsTest {
    @Test
    void sonarRevealsLifeInItsRadiusAndLocksAPath() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_sonar", "/give Alex eovs32:echo_sonar_mk2",
                "/execute at Alex run summon minecraft:cow ~10 ~ ~", "/execute at Alex run summon minecraft:cow ~ ~ ~30",
                "/execute at Alex run summon minecraft:cow ~60 ~ ~",
                "/act Alex slot 1", "/act Alex use", "/data get entity @e[type=minecraft:cow,limit=1]",
                "/act Alex slot 2", "/act Alex use", "/tick step 500", "/act Alex sneak on", "/act Alex use",
                "/fill 100 140 100 124 164 124 minecraft:stone", "/fill 112 152 112 112 153 112 minecraft:air",
                "/tp Alex 112.5 152 112.5", "/act Alex slot 1", "/act Alex use", "/show inventory Alex", "/stop");
        assertTrue(out.contains("[to Alex] Echo Sonar: 1 life signatures.\nAlex used 1 eovs32:echo_sonar (damage 1/2031): SUCCESS"), out);
        // @e[type=cow,limit=1] returns the cow at x 10.5, and it must carry a 60-tick glow.
        assertTrue(out.contains("Pos:[10.5d") && out.contains("duration:60,id:\"minecraft:glowing\""), "the near cow glows: " + out);
        assertTrue(out.contains("[to Alex] Echo Sonar: 2 life signatures.\nAlex used 1 eovs32:echo_sonar_mk2 (damage 1/2031): SUCCESS"), out);
        assertTrue(out.contains("[to Alex] Echo Sonar: pulse path locked.\nAlex used 1 eovs32:echo_sonar_mk2 (damage 2/2031): SUCCESS"), out);
        assertTrue(out.contains("[to Alex] Echo Sonar: no cave or sculk in range."), "walled in, its own feet are no cave: " + out);
        assertTrue(out.contains("slot 1: 1 eovs32:echo_sonar (damage 2/2031)"), "each use wears it: " + out);
    }

    @Test
    void shovelDropsTheSuspiciousBlockPlusOneRoll() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_shovel", "/act Alex slot 1",
                "/setblock 10 100 10 minecraft:suspicious_gravel", "/act Alex break 10 100 10", "/show entities",
                "/kill @e[type=minecraft:item]", "/tick step 1",
                "/setblock 10 100 10 minecraft:sand", "/act Alex break 10 100 10", "/show entities", "/show inventory Alex", "/stop");
        // Splitting on the /kill command line separates the drops after the gravel break (part 0)
        // from those after the sand break (part 1).
        String[] parts = out.split("> /kill");
        List<String> first = items(parts[0]);
        // Any diamond and diamond block entries are left out of the count. List.remove(Object)
        // drops only the first occurrence of each.
        first.remove("minecraft:diamond");
        first.remove("minecraft:diamond_block");
        // Exactly two drops must remain: the gravel block itself and one loot roll.
        assertEquals(2, first.size(), out);
        assertTrue(first.remove("minecraft:suspicious_gravel"), out);
        // The remaining entry, the roll, must be one of these items or any pottery sherd.
        assertTrue(first.get(0).matches("minecraft:(emerald|gold_nugget|coal|wheat|gunpowder|tnt|suspicious_stew|wooden_hoe|iron_axe|.*_pottery_sherd)"), out);
        List<String> second = items(parts[1]);
        // Every drop from the sand break must be sand or one of the ignored diamond items.
        assertTrue(second.contains("minecraft:sand") && second.stream().allMatch(Set.of("minecraft:sand", "minecraft:diamond", "minecraft:diamond_block")::contains),
                "a plain block gives no loot roll: " + out);
        assertTrue(out.contains("slot 1: 1 eovs32:echo_shovel (damage 2/2031)"), out);
    }

    @Test
    void staffDrillsAfterAFullChargeAndTheLargeOneSendsItsBeam() throws Exception {
        // The stone slab spans x 3..42, y 102..103 and z 0..1, which is 40 * 2 * 2 = 160 blocks.
        // Alex faces along +x with the protector staff. Later he faces a wall at x -8 with the
        // large staff, and finally refills the slab and drills it once more.
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/tp Alex 0.5 101 0.5", "/setblock 0 100 0 minecraft:stone",
                "/fill 3 102 0 42 103 1 minecraft:stone", "/setblock 20 100 2 minecraft:stone", "/summon minecraft:cow 20.5 101 2",
                "/summon minecraft:cow 20.5 101 8", "/setblock 20 100 8 minecraft:stone",
                "/give Alex eovs32:echo_protector_staff", "/give Alex eovs32:large_echo_staff", "/act Alex slot 1", "/act Alex look -90 0",
                "/act Alex use 29", "/show count minecraft:stone 3 102 0 42 103 1", "/act Alex use 30", "/show entities",
                "/show count minecraft:stone 3 102 0 42 103 1", "/tick step 1", "/show count minecraft:stone 3 102 0 42 103 1",
                "/tick step 160", "/show count minecraft:stone 3 102 0 42 103 1", "/show entities",
                "/fill -8 100 -2 -8 106 3 minecraft:stone", "/act Alex look 90 0", "/act Alex slot 2", "/show client", "/act Alex use 30",
                "/show client", "/tick step 400", "/fill 3 102 0 42 103 1 minecraft:stone", "/act Alex slot 1", "/act Alex look -90 0",
                "/act Alex use 30", "/show inventory Alex", "/stop");
        assertTrue(out.contains("slot 1: 1 eovs32:echo_protector_staff (damage 2/2031)"), "each drill wears it: " + out);
        // A 29-tick use leaves all 160 blocks, so 29 ticks is short of a full charge.
        assertTrue(out.contains("released 1 eovs32:echo_protector_staff after 29 tick(s)\n> /show count minecraft:stone 3 102 0 42 103 1\n160 minecraft:stone"), out);
        // The four stone counts come in script order: index 0 after the 29-tick use, 1 after the
        // 30-tick use, 2 after one tick, and 3 after 160 more.
        List<Integer> counts = numbers(out, "\n(\\d+) minecraft:stone\n");
        assertEquals(160, counts.get(1), "nothing breaks at the release itself: " + out);
        // One tick may drill some blocks but no more than 32, so the count must lie between 128
        // and 159.
        assertTrue(counts.get(2) < 160 && counts.get(2) >= 160 - 32, "at most 32 blocks a tick: " + counts);
        assertEquals(0, counts.get(3), out);
        assertTrue(Pattern.compile("cow \\([-0-9a-f]+\\) at [0-9.]+, [0-9.]+, 2\\.00 health 0\\.0/10\\.0").matcher(out).find(), "the cow in the beam: " + out);
        assertTrue(Pattern.compile("cow \\([-0-9a-f]+\\) at [0-9.]+, [0-9.]+, 8\\.00 health 10\\.0/10\\.0").matcher(out).find(), "the cow beside it: " + out);
        assertTrue(out.contains("minecraft:item 1 minecraft:cobblestone"), "the drill drops: " + out);
        List<Integer> beams = numbers(out, "eovs32:staff_beam=(\\d+)");
        // The staff_beam numbers come from /show client before and after the large staff's use. If
        // only one shows, it must be 1. Otherwise the last must be exactly one more than the
        // first.
        assertEquals(beams.size() == 1 ? 1 : beams.get(0) + 1, beams.get(beams.size() - 1), "one beam payload: " + out);
    }

    @Test
    void axeFellsATreeOverTicks() throws Exception {
        // The box 3..7 by 100..106 by 3..7 holds the whole test tree.
        String tree = "/show count minecraft:oak_log 3 100 3 7 106 7";
        // The leaves fill 75 blocks, and two of them at (5, 104, 5) and (5, 105, 5) are then
        // overwritten by the log column. That leaves 73 leaves and 7 logs: the six-high column
        // plus one at (6, 103, 5).
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_axe", "/act Alex slot 1",
                "/fill 3 104 3 7 106 7 minecraft:oak_leaves", "/fill 5 100 5 5 105 5 minecraft:oak_log", "/setblock 6 103 5 minecraft:oak_log",
                "/act Alex break 5 100 5", tree, "/tick step 40", tree, "/show count minecraft:oak_leaves 3 100 3 7 106 7",
                "/setblock 9 100 9 minecraft:oak_log", "/act Alex slot 2", "/act Alex break 9 100 9",
                "/show inventory Alex", "/stop");
        List<Integer> logs = numbers(out, "\n(\\d+) minecraft:oak_log\n");
        // Right after the mined base log, 6 of the 7 logs remain, and none are left after 40
        // ticks.
        assertEquals(List.of(6, 0), logs, out);
        // The lone log at (9, 100, 9) is broken with empty slot 2, shown as air. It takes 60 ticks
        // against the axe's 7.
        assertTrue(out.contains("with 1 eovs32:echo_axe in 7 tick(s)") && out.contains("with 0 minecraft:air in 60 tick(s)"), "an axe mines a log faster than a hand: " + out);
        // 73 leaves minus the 28 removed leaves 45.
        assertTrue(out.contains("\n45 minecraft:oak_leaves"), "the 28 leaves touching a log go too: " + out);
        assertTrue(out.contains("slot 1: 1 eovs32:echo_axe (damage 7/2031)"), "the mined log and the six felled ones: " + out);
        assertFalse(out.contains("Error"), out);
    }

    /**
     * Collects, in transcript order and with repeats, the id between "minecraft:item <count> " and
     * " (" on each item entity line that /show entities prints.
     */
    static List<String> items(String out) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile("minecraft:item \\d+ (\\S+) \\(").matcher(out);
        while (m.find()) found.add(m.group(1));
        return found;
    }

    /**
     * Parses group 1 of every match of regex, in order. The regex must capture only digits in its
     * first group, or parseInt throws.
     */
    static List<Integer> numbers(String out, String regex) {
        List<Integer> found = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) found.add(Integer.parseInt(m.group(1)));
        return found;
    }
}
