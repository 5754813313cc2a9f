/*
 * Scripts host sessions around the pet warden: summoning it with an Echo Core on a sculk shrieker,
 * replacing it, its defence and following of the owner, and calls by goat horn. Each session joins
 * Alex on a stone floor from x -12 to 36 and z -12 to 12 with a shrieker at 2 99 2, runs the
 * test's commands and stops. Pets are told apart through Replies: lines picks a pet's /show
 * entities line, uuid and distance read its id and position.
 */
package uz.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.Replies.distance;
import static uz.echoes.Replies.lines;
import static uz.echoes.Replies.reply;
import static uz.echoes.Replies.uuid;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Jobs 9 (Echo Core on a sculk shrieker) and 10 (the pet warden), and the pet's rules: active pet, safe targets, owner's horn. */
class PetWardenJobsTest {
    private static final String PET = "eovs32:echo_pet_warden";

    /**
     * The floor reaches x=36 so the follow test can move Alex 28 blocks from the pet and still
     * stand on it.
     */
    private static String run(Path world, String... commands) throws Exception {
        return HostRun.run(world, Stream.of(new String[] {"/join Alex", "/fill -12 99 -12 36 99 12 minecraft:stone", "/tp Alex 0.5 100 0.5",
                "/setblock 2 99 2 minecraft:sculk_shrieker"}, commands, new String[] {"/stop"}).flatMap(Stream::of).toArray(String[]::new));
    }

    @Test
    void echoCoreOnShriekerSummonsAndReplacesThePet() throws Exception {
        // Three cores: one used on plain stone, then two on the shrieker, with a listing after
        // each summon.
        String out = run(HostRun.newWorld(), "/give Alex eovs32:echo_core 3", "/act Alex slot 1", "/act Alex useon 1 99 1",
                "/act Alex useon 2 99 2", "/show entities", "/act Alex useon 2 99 2", "/tick step 1", "/show entities", "/show inventory Alex");
        assertTrue(out.contains("Alex used 3 eovs32:echo_core on minecraft:stone at 1, 99, 1 (up): PASS"), "another block does nothing: " + out);
        assertTrue(out.contains("[advancement] Alex has made the advancement [eovs32:summon_pet_warden]"), out);
        List<String> first = lines(reply(out, "/show entities", 0), PET), second = lines(reply(out, "/show entities", 1), PET);
        assertTrue(first.size() == 1 && first.get(0).contains("at 2.50, 100.00, 2.50"), out);
        assertEquals(1, second.size(), "the new pet replaces the old one: " + out);
        // Different UUIDs show the second pet is a new entity, not the old one moved.
        assertNotEquals(uuid(first.get(0)), uuid(second.get(0)), out);
        // Only the two summons used a core: 3 minus 2 leaves 1.
        assertTrue(out.contains("slot 1: 1 eovs32:echo_core"), "one core per summon: " + out);
    }

    @Test
    void petDefendsItsOwnerFollowsAndComesToTheHorn() throws Exception {
        // The zombie is made to hurt Alex and Alex hits the pet, then the pet's anger and Alex's
        // effects are read; Alex then moves to x=30.5, then back to 20.5 8.5, then blows the horn,
        // with a listing after each step.
        String out = run(HostRun.newWorld(), "/give Alex eovs32:echo_core", "/give Alex minecraft:goat_horn", "/act Alex slot 1",
                "/act Alex useon 2 99 2", "/summon minecraft:zombie 8 100 8", "/tick step 140",
                "/damage Alex 2 minecraft:mob_attack by @e[type=minecraft:zombie]", "/damage @e[type=" + PET + "] 3 minecraft:player_attack by Alex",
                "/tick step 40", "/show entities", "/data get entity @e[type=" + PET + "]", "/tick step 130", "/data get entity Alex",
                "/tp Alex 30.5 100 0.5", "/tick step 100", "/show entities", "/tp Alex 20.5 100 8.5", "/tick step 60", "/show entities",
                "/act Alex slot 2", "/act Alex use", "/tick step 60", "/show entities");
        assertFalse(reply(out, "/show entities", 0).contains("minecraft:zombie"), "the pet kills the owner's attacker: " + out);
        assertTrue(reply(out, "/data get entity @e[type=" + PET + "]", 0).contains("anger:{suspects:[]}"), "no anger at the owner who hit it: " + out);
        assertFalse(reply(out, "/data get entity Alex", 0).contains("minecraft:darkness"), "a pet casts no darkness: " + out);
        // Index 0 is the zombie check; indexes 1 to 3 follow the move away, the move back and the
        // horn.
        String[] followed = {reply(out, "/show entities", 1), reply(out, "/show entities", 2), reply(out, "/show entities", 3)};
        assertTrue(distance(lines(followed[0], "Alex").get(0), lines(followed[0], PET).get(0)) < 16, "it follows its owner: " + out);
        // Distances over 10 but inside the 16-block range leave the pet where it stood.
        assertTrue(distance(lines(followed[1], "Alex").get(0), lines(followed[1], PET).get(0)) > 10, "within 16 blocks it stays: " + out);
        assertTrue(distance(lines(followed[2], "Alex").get(0), lines(followed[2], PET).get(0)) < 3, "the horn calls it: " + out);
    }

    @Test
    void aReplacedPetOutOfReachLeavesOnceItIsNoLongerTheActivePet() throws Exception {
        // The first pet is teleported to x=75.5, 73 blocks from the shrieker, and Steve is placed
        // near it before the second summon.
        String out = run(HostRun.newWorld(), "/join Steve", "/tp Steve 75.5 120 0.5", "/give Alex eovs32:echo_core 2", "/act Alex slot 1",
                "/act Alex useon 2 99 2", "/tp @e[type=" + PET + "] 75.5 100 0.5", "/act Alex useon 2 99 2", "/show entities", "/tick step 20", "/show entities");
        // At 73 blocks the old pet is past the 64-block search, so both exist right after the
        // summon.
        assertEquals(2, lines(reply(out, "/show entities", 0), PET).size(), "beyond the 64-block search the old pet is not found: " + out);
        List<String> left = lines(reply(out, "/show entities", 1), PET);
        // After 20 ticks only the pet summoned at the shrieker remains.
        assertTrue(left.size() == 1 && left.get(0).contains("at 2.50, 100.00, 2.50"), out);
    }

    @Test
    void petsIgnoreOtherPetsAndOnlyTheOwnersHornCallsOne() throws Exception {
        Path world = HostRun.newWorld();
        // Each player summons a pet on their own shrieker: Alex's at 2 99 2, Steve's at -4 99 -4.
        String first = run(world, "/join Steve", "/tp Steve -5.5 100 -5.5", "/setblock -4 99 -4 minecraft:sculk_shrieker",
                "/give Alex eovs32:echo_core", "/give Steve eovs32:echo_core", "/act Alex slot 1", "/act Steve slot 1",
                "/act Alex useon 2 99 2", "/act Steve useon -4 99 -4", "/show entities");
        List<String> pets = lines(reply(first, "/show entities", 0), PET);
        // The listing's order is not relied on; Alex's pet is the one standing at x=2.50.
        String alexPet = uuid(pets.get(pets.get(0).contains("at 2.50,") ? 0 : 1)), stevePet = uuid(pets.get(pets.get(0).contains("at 2.50,") ? 1 : 0));
        // The second session reopens the saved world, so both pets come from the save and are
        // addressed by UUID.
        String out = run(world, "/join Steve", "/tp Steve -8.5 100 8.5", "/give Steve minecraft:goat_horn", "/act Steve slot 1", "/tick step 140",
                "/damage " + alexPet + " 5 minecraft:mob_attack by " + stevePet, "/tick step 20", "/data get entity " + alexPet,
                "/act Steve use", "/tick step 60", "/show entities");
        // Being hurt by another pet leaves Alex's pet with no suspects.
        assertTrue(reply(out, "/data get entity " + alexPet, 0).contains("anger:{suspects:[]}"), "no anger at another pet: " + out);
        String shown = reply(out, "/show entities", 0), steve = lines(shown, "Steve").get(0);
        // Steve's horn brings his pet within 3 blocks while Alex's stays over 10 away.
        assertTrue(distance(steve, lines(shown, stevePet).get(0)) < 3, "Steve's horn calls Steve's pet: " + out);
        assertTrue(distance(steve, lines(shown, alexPet).get(0)) > 10, "and not Alex's: " + out);
    }
}
