/*
 * Builds an echo_portal frame in the overworld, stands Alex in it and checks when and where travel
 * happens, then does the same with a frame inside the echo dimension for the way back. The first
 * trip lands on the entry pad; after 600 ticks have built the spawn platform, a later entry lands
 * at the platform instead.
 */
package uz.echoes.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.boss.BossWorld.ECHO;
import static uz.echoes.boss.BossWorld.after;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

class EchoPortalTest {
    /** Frame, portal, entry pad (first trip), the way back, the spawn platform (once built). */
    @Test
    void portalLeadsIntoTheEchoDimensionAndBack() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex",
                "/fill 0 70 5 21 77 5 minecraft:reinforced_deepslate", "/fill 1 71 5 20 76 5 minecraft:air",
                "/fill 1 71 5 20 76 5 eovs32:echo_portal", "/tp Alex 5 71 5",
                "/tick step 39", "/tick step 2", "/show block 2 78 -100 " + ECHO,
                "/fill 0 90 -120 21 97 -120 minecraft:reinforced_deepslate " + ECHO,
                "/fill 1 91 -120 20 96 -120 minecraft:air " + ECHO, "/fill 1 91 -120 20 96 -120 eovs32:echo_portal " + ECHO,
                "/tp Alex 5 91 -120 in " + ECHO, "/tick step 41", "/tick step 600",
                "/tp Alex 30 80 30", "/tick step 3", "/tp Alex 5 71 5", "/tick step 42", "/stop");
        // Thirty-nine ticks inside the portal are not enough and two more are, so travel fires on
        // the 40th or 41st tick.
        assertFalse(after(out, "tick step 39").contains("Echo portal took"), out);
        assertTrue(after(out, "tick step 2").contains("to eovs32:echo_dimension at (2.5, 80.0, -99.5)"), out);
        assertTrue(after(out, "show block 2 78 -100").contains("minecraft:reinforced_deepslate"), out);
        assertTrue(after(out, "tick step 41").contains("to minecraft:overworld at (5.0, 71.0, 5.0)"), out);
        // The tp to 30 80 30 and three ticks take Alex out of the overworld portal first, so this
        // is a fresh entry.
        assertTrue(after(out, "tick step 42").contains("to eovs32:echo_dimension at (0.5, 79.0, -99.5)"), out);
    }
}
