/*
 * Starts a new world through the host, summons the three mod entity types, lists the entities and
 * checks each at full health.
 */
package uz.echoes.registry;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** The mod's entity types carry the default attributes of the vanilla classes they extend. */
class ModEntitiesTest {
    @Test
    void eachTypeIsSummonedWithItsDefaultHealth() throws Exception {
        String out = HostRun.run(HostRun.newWorld(), "/summon eovs32:echo_phantom 0 120 0", "/summon eovs32:echo_pet_warden 8 100 0",
                "/summon eovs32:echo_warden_monarch 16 100 0", "/show entities", "/stop");
        // (?s) lets .* span lines, so each listing may sit anywhere, but its health must end that
        // line.
        assertTrue(out.matches("(?s).*eovs32:echo_phantom .* health 20\\.0/20\\.0\n.*"), out);
        assertTrue(out.matches("(?s).*eovs32:echo_pet_warden .* health 500\\.0/500\\.0\n.*"), out);
        assertTrue(out.matches("(?s).*eovs32:echo_warden_monarch .* health 500\\.0/500\\.0\n.*"), out);
    }
}
