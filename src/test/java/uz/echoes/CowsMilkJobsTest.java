/*
 * Drives a new host world through console commands and checks the printed replies for the Cow's
 * buckets, poured milk, milk's effect clearing and healing, and a fall into milk. Every test goes
 * through run, which joins Alex on a 7x7 stone floor at y=99 around the origin, appends the test's
 * commands and ends with /stop, and HostRun returns all the text the host printed. Replies.reply
 * then cuts out what the nth run of one command printed, so repeated commands such as /show
 * inventory are told apart by index.
 */
package uz.echoes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uz.echoes.Replies.reply;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Jobs 11 (the Cow's buckets) and 12 (Cow's Milk), and milk's fall-damage cap. */
class CowsMilkJobsTest {
    /**
     * The floor at y=99 puts Alex's feet at y=100, the layer the pour and fall checks below look
     * at.
     */
    private static String run(String... commands) throws Exception {
        return HostRun.run(HostRun.newWorld(), Stream.of(new String[] {"/join Alex", "/fill -3 99 -3 3 99 3 minecraft:stone", "/tp Alex 0.5 100 0.5"},
                commands, new String[] {"/stop"}).flatMap(Stream::of).toArray(String[]::new));
    }

    @Test
    void cowsBucketsScoopMilkACowAndPlaceTheirFluid() throws Exception {
        // With Alex looking 35 degrees down, each use aims at 0 99 2, whose block is reset before
        // every scoop; four buckets go to water, lava and milk, so the second milk use holds the
        // last single bucket and finds no fluid, and the cow then fills that last one.
        String out = run("/give Alex eovs32:cows_bucket 4", "/act Alex slot 1", "/act Alex look 0 35",
                "/setblock 0 99 2 minecraft:water", "/act Alex use", "/show inventory Alex", "/setblock 0 99 2 minecraft:lava", "/act Alex use",
                "/setblock 0 99 2 eovs32:milk", "/act Alex use", "/act Alex use", "/summon minecraft:cow 3 100 0",
                "/act Alex useentity @e[type=minecraft:cow]", "/show inventory Alex",
                "/act Alex slot 2", "/act Alex use", "/show block 0 99 2", "/setblock 0 99 2 minecraft:air", "/act Alex slot 4", "/act Alex use", "/show block 0 99 2");
        // Index 0 is taken straight after the water scoop; index 1 after the cow has been milked.
        String first = reply(out, "/show inventory Alex", 0), all = reply(out, "/show inventory Alex", 1);
        // Of the stack of 4, one bucket fills and 3 stay in slot 1.
        assertTrue(first.contains("slot 1: 3 eovs32:cows_bucket") && first.contains("slot 2: 1 eovs32:cows_water_bucket"), "one bucket of the stack fills: " + out);
        assertTrue(out.contains("Alex used 1 eovs32:cows_bucket: PASS"), "no fluid in sight, nothing scooped: " + out);
        assertTrue(all.contains("slot 1: 1 eovs32:cows_milk_bucket") && all.contains("slot 3: 1 eovs32:cows_lava_bucket")
                && all.contains("slot 4: 1 eovs32:cows_milk_bucket"), "lava, milk, and the cow's milk: " + out);
        // Pouring the water bucket leaves an empty Cow's bucket in hand.
        assertTrue(out.contains("Alex used 1 eovs32:cows_water_bucket: SUCCESS (hand: 1 eovs32:cows_bucket)"), out);
        // Both poured fluids land as source blocks, level 0.
        assertTrue(reply(out, "/show block 0 99 2", 0).equals("minecraft:water[level=0]\n") && reply(out, "/show block 0 99 2", 1).equals("eovs32:milk[level=0]\n"), out);
    }

    @Test
    void pouredMilkFlowsToItsSides() throws Exception {
        // Milk is poured onto the floor at 0 99 2, so it lands at 0 100 2; the layer counted is
        // the 7x7 above the floor.
        String out = run("/give Alex eovs32:cows_milk_bucket", "/act Alex slot 1", "/act Alex look 0 35", "/act Alex use",
                "/tick step 4", "/show count eovs32:milk -3 100 -3 3 100 3", "/tick step 56", "/show block 0 100 2",
                "/show block 1 100 2", "/show count eovs32:milk -3 100 -3 3 100 3");
        // Four ticks after the pour only the source block is in the layer.
        assertTrue(reply(out, "/show count eovs32:milk -3 100 -3 3 100 3", 0).equals("1 eovs32:milk\n"), out);
        // Sixty ticks in, the block beside the source holds level 1, one step of flow.
        assertTrue(reply(out, "/show block 0 100 2", 0).equals("eovs32:milk[level=0]\n") && reply(out, "/show block 1 100 2", 0).equals("eovs32:milk[level=1]\n"), out);
        // The count reply reads "N eovs32:milk"; more than 20 of the layer's 49 cells must hold
        // milk.
        assertTrue(Integer.parseInt(reply(out, "/show count eovs32:milk -3 100 -3 3 100 3", 1).split(" ")[0]) > 20, out);
    }

    @Test
    void milkCleansesEveryTenTicksAndHealsInTheEchoDimensionOnly() throws Exception {
        // Appended to a command so it acts in the echo dimension rather than the overworld.
        String echo = " eovs32:echo_dimension";
        // Using the sentinel core gives Alex an effect; Alex stands in milk at the origin, takes 6
        // damage, then is moved onto milk on a stone pad in the echo dimension.
        String out = run("/give Alex eovs32:echo_sentinel_core", "/act Alex slot 1", "/act Alex use", "/setblock 0 100 0 eovs32:milk",
                "/data get entity Alex", "/tick step 10", "/data get entity Alex", "/damage Alex 6", "/tick step 20", "/show inventory Alex",
                "/fill 0 149 0 2 149 2 minecraft:stone" + echo, "/setblock 1 150 1 eovs32:milk" + echo, "/tp Alex 1.5 150 1.5 in" + echo,
                "/tick step 20", "/show inventory Alex");
        assertTrue(reply(out, "/data get entity Alex", 0).contains("id:\"minecraft:resistance\""), out);
        // Ten ticks in milk leave no active_effects entry at all.
        assertFalse(reply(out, "/data get entity Alex", 1).contains("active_effects"), "the milk cleared the effects: " + out);
        assertTrue(reply(out, "/show inventory Alex", 0).contains("health 14.0/20.0"), "no healing in the overworld: " + out);
        // From 14, 20 ticks at one health per 10 ticks gives 16.
        assertTrue(reply(out, "/show inventory Alex", 1).contains("health 16.0/20.0"), "one health per 10 ticks in the echo dimension: " + out);
    }

    @Test
    void aFallIntoMilkDoesNoDamage() throws Exception {
        // Four milk blocks stacked from y=100 to 103 catch Alex, who drops from y=130.
        String out = run("/fill 0 100 0 0 103 0 eovs32:milk", "/tp Alex 0.5 130 0.5", "/tick step 60", "/show inventory Alex");
        assertTrue(reply(out, "/show inventory Alex", 0).contains("health 20.0/20.0"), out);
    }
}
