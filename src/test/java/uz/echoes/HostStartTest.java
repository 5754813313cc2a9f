/*
 * Runs the host twice on one world folder and checks that Alex's eovs32 player fields are written
 * on /stop and read back on the next start.
 */
package uz.echoes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class HostStartTest {
    @Test
    void mixinPlayerDataSurvivesSaveAndReload() throws Exception {
        Path world = HostRun.newWorld();
        String first = HostRun.run(world, "/join Alex", "/tick step 20", "/data get entity Alex", "/stop");
        assertTrue(first.contains("eovs32_starter_book_given:1b"), first);
        assertTrue(first.contains("Saved the game"), first);

        // Same folder, no ticks stepped: the fields must come from the saved player data.
        String second = HostRun.run(world, "/join Alex", "/data get entity Alex", "/stop");
        assertTrue(second.contains("eovs32_starter_book_given:1b"), second);
        assertTrue(second.contains("eovs32_echo_pickaxe_mined:0"), second);
    }
}
