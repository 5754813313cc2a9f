/*
 * Checks the starter book and the saved per-player fields across separate runs of one world
 * directory. Tests that edit saves first run the world so the player entries exist. editSave then
 * changes level.dat while no run is active, and a second run reads the fields back with /data get.
 * count tallies literal occurrences of a string in a transcript.
 */
package uz.echoes.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

import uz.echoes.HostRun;

/** Jobs 1 (starter book) and 2 (player data), and the clamps of the player data read back from a save. */
class PlayerDataTest {
    @Test
    void starterBookOnceOnFirstJoinOnly() throws Exception {
        // Alex joins, dies and respawns. 2400 ticks later Bob joins, so both the respawn and a
        // late first join are checked for a book.
        String out = HostRun.run(HostRun.newWorld(), "/join Alex", "/show inventory Alex", "/kill Alex", "/tick step 1",
                "/show inventory Alex", "/tick step 2400", "/join Bob", "/show inventory Bob", "/stop");
        assertTrue(out.contains("  slot 0: 1 eovs32:echo_book"), out);
        // The only book in the whole transcript is the slot-0 line from Alex's first inventory.
        assertEquals(1, count(out, "eovs32:echo_book"), "the respawn gives none: " + out);
        assertTrue(out.contains("Bob: selected slot 0, health 20.0/20.0\n> /stop"), "a join after two minutes gets none: " + out);
    }

    @Test
    void bookGoesToTheFirstFreeHotbarSlot() throws Exception {
        Path world = HostRun.newWorld();
        HostRun.run(world, "/join Alex", "/give Alex minecraft:dirt", "/stop");
        // Setting the given flag back to false makes the next join hand out a book again. Slot 0
        // still holds the first book and slot 1 the dirt, so the new book lands in slot 2.
        editSave(world, "Alex", data -> data.method_10556("eovs32_starter_book_given", false));
        String out = HostRun.run(world, "/join Alex", "/show inventory Alex", "/stop");
        assertTrue(out.contains("  slot 1: 1 minecraft:dirt\n  slot 2: 1 eovs32:echo_book"), out);
    }

    @Test
    void playerDataSurvivesRespawn() throws Exception {
        Path world = HostRun.newWorld();
        HostRun.run(world, "/join Alex", "/stop");
        editSave(world, "Alex", data -> {
            data.method_10569("eovs32_echo_pickaxe_mined", 7);
            data.method_10556("eovs32_echo_completed", true);
            data.method_10544("eovs32_echo_completed_at", 1234L);
            data.method_10569("eovs32_echo_completion_count", 2);
        });
        // Death and respawn must keep the four edited fields and the flags the join set.
        String out = HostRun.run(world, "/join Alex", "/kill Alex", "/tick step 10", "/data get entity Alex", "/stop");
        assertTrue(out.contains("eovs32_echo_completed:1b,eovs32_echo_completed_at:1234L,eovs32_echo_completion_count:2,eovs32_echo_pickaxe_mined:7,"
                + "eovs32_roar_shield_ability_cooldown:0,eovs32_starter_book_given:1b"), out);
    }

    @Test
    void savedValuesAreClampedOnRead() throws Exception {
        Path world = HostRun.newWorld();
        HostRun.run(world, "/join Alex", "/join Bob", "/stop");
        editSave(world, "Alex", data -> {
            data.method_10569("eovs32_echo_pickaxe_mined", -5);
            data.method_10556("eovs32_echo_completed", true);
            data.method_10544("eovs32_echo_completed_at", -9L);
            data.method_10569("eovs32_echo_completion_count", 0);
            data.method_10569("eovs32_roar_shield_ability_cooldown", -3);
        });
        editSave(world, "Bob", data -> data.method_10569("eovs32_echo_completion_count", 4));
        String out = HostRun.run(world, "/join Alex", "/join Bob", "/data get entity Alex", "/data get entity Bob", "/stop");
        // Alex's -5, -9 and -3 read back as 0, and a count of 0 with completed set reads as 1.
        assertTrue(out.contains("eovs32_echo_completed:1b,eovs32_echo_completed_at:0L,eovs32_echo_completion_count:1,"
                + "eovs32_echo_pickaxe_mined:0,eovs32_roar_shield_ability_cooldown:0,"), out);
        assertTrue(out.contains("eovs32_echo_completed:1b,eovs32_echo_completed_at:0L,eovs32_echo_completion_count:4,"), "a count implies completed: " + out);
        // No saved field may print a negative value.
        assertFalse(out.contains(":-"), out);
    }

    /** Edits a player's saved data in the world's level.dat, as an NBT editor would between two runs. */
    static void editSave(Path world, String name, Consumer<class_2487> edit) throws Exception {
        // The players' data sit in level.dat under Players, keyed by UUID string.
        Path file = world.resolve("level.dat");
        class_2487 level;
        try (InputStream in = Files.newInputStream(file)) {
            // The whole file is read and its stream closed before the rewrite, because
            // newOutputStream truncates the file.
            level = class_2487.readCompressed(in);
        }
        // The key is the name-based UUID of "OfflinePlayer:" + name, so the two runs and this edit
        // agree on each player's entry.
        String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
        edit.accept(level.method_10562("Players").method_10562(uuid).method_10562("Data"));
        try (OutputStream out = Files.newOutputStream(file)) {
            level.writeCompressed(out);
        }
    }

    static int count(String text, String part) {
        // Pattern.quote makes part match literally. Matches never overlap, so "aa" counts once in
        // "aaa".
        Matcher m = Pattern.compile(Pattern.quote(part)).matcher(text);
        int n = 0;
        while (m.find()) n++;
        return n;
    }
}
