package uz.echoes.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.boss.BossWorld.ECHO;
import static uz.echoes.boss.BossWorld.MONARCH;
import static uz.echoes.boss.BossWorld.after;
import static uz.echoes.boss.BossWorld.count;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** The boss cycle's rules in the persistent state, through the console. */
class EchoBossCycleRulesTest {
    private static final String SPAWNED = "Echo Warden Monarch spawned at the arena centre";
    private static final String MISSING = "Echo boss missing";
    private static final String TRIGGER = "/act Alex useon 0 79 -12";

    /** The spawn waits the delay out; while the spawned boss is tracked, the restored altar does nothing. */
    @Test
    void spawnDelay() throws Exception {
        String out = HostRun.run(BossWorld.arena(), "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, TRIGGER,
                "/tick step 100", "/tick step 1", "/setblock 0 79 -12 eovs32:echo_altar " + ECHO, TRIGGER, "/tick step 200", "/stop");
        assertFalse(after(out, "tick step 100").contains(SPAWNED), out);
        assertTrue(after(out, "tick step 1\n").contains(SPAWNED), out);
        assertEquals(1, count(out, "Echo boss fight triggered"), out);
        assertEquals(1, count(out, SPAWNED), out);
    }

    /** A boss gone (its bar with it) for fewer than 10 checks, one a second, is kept and the count starts again; at 10 a new one spawns. */
    @Test
    void missingBossGrace() throws Exception {
        String out = HostRun.run(BossWorld.arena(), "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, TRIGGER, "/tick step 101",
                "/tick step 2", "/tp " + MONARCH + " 0 200 0 in minecraft:overworld", "/tick step 100", "/show client",
                "/tp " + MONARCH + " 0.5 80 0.5 in " + ECHO, "/tick step 200", "/show client",
                "/tp " + MONARCH + " 0 200 0 in minecraft:overworld", "/tick step 180", "/tick step 20", "/tick step 21", "/stop");
        assertFalse(out.substring(0, out.indexOf("> /tick step 20\n")).contains(MISSING), out);
        String[] clients = out.split("> /show client");
        assertTrue(clients[1].contains("boss bars shown: []"), out);
        assertTrue(clients[2].contains("boss bars shown: [Echo Warden Monarch 100% (1 players)]"), out);
        assertTrue(after(out, "tick step 20\n").contains(MISSING), out);
        assertTrue(after(out, "tick step 21").contains(SPAWNED), out);
    }

    /** Another monarch is refused while the tracked one is only missing, and taken over (no new spawn) once the grace is out. */
    @Test
    void claimByAnotherUuid() throws Exception {
        String out = HostRun.run(BossWorld.arena(), "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, TRIGGER, "/tick step 101",
                "/tick step 2", "/tp " + MONARCH + " 0 200 0 in minecraft:overworld", "/summon eovs32:echo_warden_monarch 0.5 80 0.5 " + ECHO,
                "/tick step 200", "/show client", "/tick step 60", "/show entities " + ECHO, "/show client", "/stop");
        assertTrue(after(out, "tick step 200").contains(MISSING), out);
        assertEquals(1, count(out, SPAWNED), out);
        assertEquals(1, count(after(out, "show entities"), "eovs32:echo_warden_monarch"), out);
        String[] clients = out.split("> /show client");
        assertTrue(clients[1].contains("boss bars shown: []"), out);
        assertTrue(clients[2].contains("boss bars shown: [Echo Warden Monarch 100% (1 players)]"), out);
    }
}
