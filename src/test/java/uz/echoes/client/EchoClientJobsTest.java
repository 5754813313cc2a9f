/*
 * Runs each scenario in a fresh world through HostRun and inspects the integrated client through
 * its /show client printouts. shows cuts the output into one string per /show client, in call
 * order, and the tests compare sections by index, often taking differences of counters read with
 * num so only the change between two shows matters.
 */
package uz.echoes.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** The client side through the host's integrated client, read with /show client (one section per call). */
class EchoClientJobsTest {
    /**
     * Leading space, because it is appended directly to commands such as "in" + ECHO.
     */
    private static final String ECHO = " eovs32:echo_dimension";

    /** Runs the commands (then /stop) in a fresh world; answers what each /show client printed. */
    private static List<String> shows(String... commands) throws Exception {
        // Copied into a mutable list because List.of cannot take the added /stop.
        List<String> all = new ArrayList<>(List.of(commands));
        all.add("/stop");
        String out = HostRun.run(HostRun.newWorld(), all.toArray(String[]::new));
        List<String> shows = new ArrayList<>();
        // Each part starts right after a /show client echo and is cut at the next echoed command,
        // so it holds only that show's printout.
        for (String part : out.split("> /show client")) shows.add(part.split("\n> /")[0]);
        // Part 0 is the text before the first /show client, so index i ends up as the (i+1)th
        // show.
        shows.remove(0);
        return shows;
    }

    /** The first group of the first match as a number (0 if absent). */
    private static double num(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // A counter not printed yet reads as 0, so a difference against a section printed before
        // its first event still works.
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    @Test
    void clientInitRegistrationsAreFoundWhenUsed() throws Exception {
        // Sections: 0 with the portal block in view, 1 after milk replaces it, 2 right after /act
        // Alex use 5 with no tick yet, 3 one tick later when blocking is back to 0.
        List<String> s = shows("/join Alex", "/tp Alex 0 100 0 in" + ECHO, "/fill -3 99 -3 3 99 3 minecraft:stone" + ECHO,
                "/setblock 0 100 2 eovs32:echo_portal" + ECHO, "/give Alex eovs32:roar_shield", "/act Alex slot 1", "/act Alex look 0 30",
                "/tick step 2", "/show client", "/setblock 0 100 2 eovs32:milk" + ECHO, "/tick step 1", "/show client",
                "/summon eovs32:echo_phantom 3 101 0" + ECHO, "/summon eovs32:echo_warden_monarch 0 100 -8" + ECHO,
                "/summon eovs32:echo_pet_warden -3 100 3" + ECHO, "/act Alex use 5", "/show client", "/tick step 1", "/show client");
        String first = s.get(0), using = s.get(2);
        assertTrue(first.contains("effects eovs32:echo_effects = EchoDimensionEffects(sky END"), first);
        assertTrue(first.contains("clouds: the dimension's cloud renderer"), first);
        assertTrue(first.contains("block at the crosshair: block eovs32:echo_portal, layer cutout"), first);
        assertTrue(first.contains("main hand eovs32:roar_shield minecraft:blocking=0.0"), first);
        assertTrue(s.get(1).contains("block at the crosshair: fluid eovs32:milk, layer translucent, tint #F4F2DC"), s.get(1));
        assertTrue(using.contains("EchoPhantomRenderer, texture eovs32:textures/entity/phantom/echo_phantom.png,"), using);
        assertTrue(using.contains("EchoWardenMonarchRenderer, texture eovs32:textures/entity/echo_warden_monarch.png,"), using);
        assertTrue(using.contains("WardenEntityRenderer, texture minecraft:textures/entity/warden/warden.png"), using);
        assertTrue(using.contains("main hand eovs32:roar_shield minecraft:blocking=1.0"), using);
        assertTrue(using.contains("eovs32:warden_pulse") && using.contains("(EndRodParticle, 8 sprite(s))"), using);
        assertTrue(s.get(3).contains("main hand eovs32:roar_shield minecraft:blocking=0.0"), s.get(3));
        assertTrue(s.get(3).contains("errors: none"), s.get(3));
    }

    @Test
    void largeStaffBeamIsDrawnFromStartToEndThenDropped() throws Exception {
        // Alex looks straight down (pitch 90) and uses the staff for 40 ticks.
        List<String> s = shows("/join Alex", "/tp Alex 0.5 100 0.5", "/fill -2 99 -2 2 99 2 minecraft:stone",
                "/give Alex eovs32:large_echo_staff", "/act Alex slot 1", "/act Alex look 0 90", "/act Alex use 40",
                "/tick step 1", "/show client", "#wait 700", "/tick step 1", "/show client");
        // Straight down from 0.65 below the eyes (y 101.62), along x = z = 0.5 to the drill's end.
        assertTrue(Pattern.compile("beacon_beam.png from 0\\.50 100\\.97 0\\.50 to 0\\.50 -?\\d+\\.\\d\\d 0\\.50, color #006B0015, radius 0\\.72/1\\.00\n")
                .matcher(s.get(0)).find(), s.get(0));
        // Section 1 follows the wait and another tick, when the beam is no longer drawn.
        assertTrue(s.get(1).contains("beams drawn this frame: none"), s.get(1));
    }

    @Test
    void bossVfxPlaysParticlesAndShakesTheCameraThenSettles() throws Exception {
        List<String> s = shows("/join Alex", "/tp Alex 0 100 0 in" + ECHO, "/fill -8 99 -8 8 99 8 minecraft:stone" + ECHO,
                "/summon eovs32:echo_warden_monarch 6 100 0" + ECHO, "/tick step 159", "/show client",
                "/tick step 1", "/show client", "#wait 150", "/tick step 1", "/show client", "#wait 900", "/tick step 1", "/show client");
        // The monarch's first dark pulse (160 ticks): rings of sculk souls and soul fire flames, sonic booms above.
        assertEquals(8, num(s.get(1), "minecraft:soul_fire_flame (\\d+)") - num(s.get(0), "minecraft:soul_fire_flame (\\d+)"), s.get(1));
        // The pulse's flames must rise by exactly 8, while sonic booms and sculk souls need only
        // reach at least 2 and 14 more.
        assertTrue(num(s.get(1), "minecraft:sonic_boom (\\d+)") - num(s.get(0), "minecraft:sonic_boom (\\d+)") >= 2, s.get(1));
        assertTrue(num(s.get(1), "minecraft:sculk_soul (\\d+)") - num(s.get(0), "minecraft:sculk_soul (\\d+)") >= 14, s.get(1));
        // Four captures from the camera line: camera yaw, camera pitch (the figure just before
        // "(player"), and the player's own yaw and pitch inside the parentheses.
        String yaw = "camera at [-\\d. ]+ yaw (-?[\\d.]+)", pitch = "pitch (-?[\\d.]+) \\(player", playerYaw = "player yaw (-?[\\d.]+)", playerPitch = "\\(player yaw -?[\\d.]+ pitch (-?[\\d.]+)\\)";
        // During the pulse the camera pitch differs from the player's and after 150 ms the yaw
        // does, which is the shake; after the 900 ms wait both match again.
        assertNotEquals(num(s.get(1), playerPitch), num(s.get(1), pitch), s.get(1));
        assertNotEquals(num(s.get(2), playerYaw), num(s.get(2), yaw), s.get(2));
        assertEquals(num(s.get(3), playerYaw), num(s.get(3), yaw), s.get(3));
        assertEquals(num(s.get(3), playerPitch), num(s.get(3), pitch), s.get(3));
    }

    @Test
    void loadingScreenShowsSculkStoneOnlyEnteringTheEchoDimension() throws Exception {
        // Each show follows one tick after a tp: first into the echo dimension, then back to the
        // overworld.
        List<String> s = shows("/join Alex", "/tick step 1", "/tp Alex 0 100 0 in" + ECHO, "/tick step 1", "/show client",
                "/tp Alex 0 100 0 in minecraft:overworld", "/tick step 1", "/show client");
        // Only the echo entry draws the sculk-reinforced stone over the full 427x240 screen, with
        // a half-transparent black fill on top.
        assertTrue(s.get(0).contains("DownloadingTerrainScreen 427x240, background: texture eovs32:textures/block/sculk_reinforced_stone.png"
                + " (gui_textured[eovs32:textures/block/sculk_reinforced_stone.png]) at 0,0 427x240 uv 0.0,0.0 of 427x240; fill 0,0..427,240 #80000000 (closed"), s.get(0));
        assertTrue(s.get(1).contains("DownloadingTerrainScreen 427x240, background: vanilla panorama background (closed"), s.get(1));
    }

    @Test
    void terrainRecoveryRunsOnEntryAndOnFarJumps() throws Exception {
        List<String> s = shows("/join Alex", "/tick step 2", "/show client", "/tp Alex 0 100 0 in" + ECHO, "/tick step 40", "/show client",
                "/tp Alex 128 100 0", "/tick step 40", "/show client", "/tp Alex 200 100 0", "/tick step 40", "/show client");
        // Counters printed as "name xN"; the entry and the far jump must each add exactly one to
        // every counter.
        String kills = "killFrustum x(\\d+)", updates = "scheduleTerrainUpdate x(\\d+)", renders = "scheduleBlockRenders x(\\d+)";
        // i = 1 compares the echo entry with the overworld start, i = 2 the 128-block jump with
        // the entry.
        for (int i = 1; i <= 2; i++) {
            assertEquals(1, num(s.get(i), kills) - num(s.get(i - 1), kills), s.get(i));
            assertEquals(1, num(s.get(i), updates) - num(s.get(i - 1), updates), s.get(i));
            assertEquals(1, num(s.get(i), renders) - num(s.get(i - 1), renders), s.get(i));
            assertTrue(s.get(i).contains("ready at player: true"), s.get(i));
        }
        // The recovered range follows the player: x 0..15 after entering at x 0, x 128..143 after
        // the jump to x 128.
        assertTrue(s.get(1).contains("(last 0 0 0 .. 15 100 15)"), s.get(1));
        assertTrue(s.get(2).contains("(last 128 0 0 .. 143 100 15)"), s.get(2));
        // 72 blocks is no far jump.
        assertEquals(num(s.get(2), kills), num(s.get(3), kills), s.get(3));
    }

    @Test
    void ambiencePlaysOnlyInTheEchoDimension() throws Exception {
        List<String> s = shows("/join Alex", "/tick step 2", "/show client", "/tick step 40", "/show client",
                "/tp Alex 0 100 0 in" + ECHO, "/fill -2 99 -2 2 99 2 minecraft:stone" + ECHO, "/tick step 40", "/show client",
                "/tp Alex 0 100 0 in minecraft:overworld", "/tick step 40", "/show client");
        String souls = "minecraft:sculk_soul (\\d+)";
        // Forty overworld ticks add no sculk souls, and neither do forty ticks after the return.
        assertEquals(0, num(s.get(1), souls) - num(s.get(0), souls), s.get(1));
        // Three souls every 10 ticks.
        assertEquals(12, num(s.get(2), souls) - num(s.get(1), souls), s.get(2));
        assertEquals(0, num(s.get(3), souls) - num(s.get(2), souls), s.get(3));
    }
}
