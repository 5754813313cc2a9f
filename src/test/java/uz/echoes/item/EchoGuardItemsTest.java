/*
 * Drives the two guard items through scripted player actions and reads effects, positions and wear
 * from the transcript. In the shield test, Alex holds the roar shield and Bob an iron axe on a
 * stone floor. A warden stands 5 blocks out, another 20 out, and a cow on the other side. Alex's
 * first use roars. A held use then blocks Bob's hit. Once Bob switches to the axe, his hit
 * disables the shield for 50 ticks. The core test uses the sentinel core once and then applies 10
 * damage.
 */
package uz.echoes.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** Jobs 7 (Roar Shield) and 8 (Echo Sentinel Core). */
class EchoGuardItemsTest {
    @Test
    void roarShieldRoarsOnceAndBlocksLikeAShield() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/join Bob", "/give Alex eovs32:roar_shield", "/give Bob minecraft:iron_axe",
                "/act Alex slot 1", "/fill -6 99 -2 24 99 4 minecraft:stone", "/tp Alex 0.5 100 0.5", "/tp Bob 0.5 100 0.5",
                "/summon minecraft:warden 5.5 100 0.5", "/summon minecraft:warden 20.5 100 0.5", "/summon minecraft:cow -4.5 100 0.5", "/act Alex use", "/data get entity Alex", "/tick step 3", "/act Alex use",
                "/show entities", "/kill @e[type=minecraft:warden]", "/tp Bob ~ ~ ~3",
                "/act Alex use 5 hold", "/damage Alex 4 minecraft:mob_attack by Bob", "/show inventory Alex",
                "/act Bob slot 1", "/damage Alex 4 minecraft:mob_attack by Bob", "/act Alex use", "/tick step 50", "/act Alex use", "/stop");
        // Amplifiers 2 and 1 are Resistance III and Speed II, each for 160 ticks, read from Alex's
        // data just after the first use.
        assertTrue(out.contains("amplifier:2,duration:160,id:\"minecraft:resistance\"") && out.contains("amplifier:1,duration:160,id:\"minecraft:speed\""), out);
        // The roar's 300-tick cooldown is kept in the player's saved data.
        assertTrue(out.contains("eovs32_roar_shield_ability_cooldown:300"), out);
        // Only the warden 5 blocks away is in reach. It ends near x 9 and drops from 500 to 495,
        // so it is hit exactly once.
        assertTrue(Pattern.compile("warden \\([-0-9a-f]+\\) at 9\\.\\d+, [0-9.]+, 0\\.50 health 495\\.0/500\\.0").matcher(out).find(),
                "the near warden is pushed and hit once: " + out);
        // The warden at 20.5 neither moves nor loses health.
        assertTrue(Pattern.compile("warden \\([-0-9a-f]+\\) at 20\\.50, [0-9.]+, 0\\.50 health 500\\.0/500\\.0").matcher(out).find(), out);
        assertTrue(Pattern.compile("cow \\([-0-9a-f]+\\) at -4\\.50, [0-9.]+, 0\\.50 health 10\\.0/10\\.0").matcher(out).find(), "the cow is no hostile: " + out);
        // The starter book holds slot 0, so the shield is in slot 1. Full health together with
        // 5/336 wear shows the hold took Bob's 4-point hit.
        assertTrue(out.contains("Alex: selected slot 1, health 20.0/20.0\n  slot 0: 1 eovs32:echo_book\n  slot 1: 1 eovs32:roar_shield (damage 5/336)"),
                "a blocked hit wears the shield: " + out);
        // The axe hit wears the shield to 10/336, and the next use returns PASS, the line just
        // before the 50-tick step.
        assertTrue(out.contains("Alex used 1 eovs32:roar_shield (damage 10/336): PASS\n> /tick step 50\n"), "an axe disables it: " + out);
        assertTrue(out.contains("Alex used 1 eovs32:roar_shield (damage 10/336): CONSUME\n"), "for 50 ticks only: " + out);
    }

    @Test
    void sentinelCoreGuardsOncePerCooldown() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/give Alex eovs32:echo_sentinel_core", "/act Alex slot 1", "/act Alex use",
                "/data get entity Alex", "/damage Alex 10", "/show inventory Alex", "/stop");
        assertTrue(out.contains("Alex used 1 eovs32:echo_sentinel_core: SUCCESS"), out);
        // Absorption II, at amplifier 1, yields 8.0 absorption points.
        assertTrue(out.contains("{AbsorptionAmount:8.0f,"), out);
        // The three effects must appear in this order, with these amplifiers and durations, in
        // Alex's active effect list.
        assertTrue(out.contains("[{ambient:1b,amplifier:2,duration:300,id:\"minecraft:resistance\",show_icon:1b,show_particles:1b},"
                + "{ambient:1b,amplifier:1,duration:600,id:\"minecraft:absorption\",show_icon:1b,show_particles:1b},"
                + "{ambient:1b,amplifier:0,duration:400,id:\"minecraft:night_vision\""), out);
        assertTrue(out.contains("Alex: selected slot 1, health 20.0/20.0"), "10 damage: 4 after Resistance III, taken by the absorption: " + out);
    }
}
