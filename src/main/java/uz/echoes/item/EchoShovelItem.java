/*
 * Implements a shovel whose block-break hook adds extra drops before deferring to the parent
 * handler. On a world where method_8608 is false, breaking a block whose registry id is suspicious
 * sand or gravel drops one of that block plus one stack from rollArchaeologyLoot. Every break
 * there, suspicious or not, also calls rollDiamondBonus. Loot stacks are built by the stack
 * helper, which looks items up by id in the item registry.
 */
package uz.echoes.item;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1821;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9886;

/**
 * Procedural Echo shovel.
 *
 * <ul>
 *   <li>Breaking suspicious sand or gravel drops the block itself plus a roll
 *       on a loot table weighted toward emeralds, gold, food, and decorated pot
 *       sherds.</li>
 *   <li>A tiny per-break chance to drop a diamond or a rarer bonus item on
 *       any block.</li>
 * </ul>
 */
public class EchoShovelItem extends class_1821 {
    public EchoShovelItem(class_9886 material, class_1792.class_1793 settings) {
        super(material, 2.5f, -2.8f, settings);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state,
                            class_2338 pos, class_1309 miner) {
        // Computed from the state that was broken, before any drops are spawned.
        boolean suspicious = isSuspiciousBlock(state);

        if (!world.method_8608()) {
            if (suspicious) {
                // Drops one stack of the broken block itself, then a separately rolled loot stack
                // at the same position.
                class_2248.method_9577(world, pos, new class_1799(state.method_26204()));
                class_2248.method_9577(world, pos, rollArchaeologyLoot(world));
            }
            rollDiamondBonus(world, pos);
        }

        // The extra drops come on top of whatever the parent method does, and its return value is
        // passed through unchanged.
        return super.method_7879(stack, world, state, pos, miner);
    }

    private static boolean isSuspiciousBlock(class_2680 state) {
        // Compares the full registry id as a string, so only those two exact ids qualify.
        String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
        return id.equals("minecraft:suspicious_sand") || id.equals("minecraft:suspicious_gravel");
    }

    private static class_1799 rollArchaeologyLoot(class_1937 world) {
        // A single roll in 0..999 is matched against cumulative thresholds; for example, a roll of
        // 700 fails every test up to 690 and lands in the stew band 690 to 749.
        int roll = world.method_8409().method_43048(1000);

        if (roll < 180)        return stack("minecraft:emerald", 1);                    // 18% emerald
        if (roll < 320)        return stack("minecraft:gold_nugget", 1);                // 14% gold nugget
        if (roll < 440)        return stack("minecraft:coal", 1);                       // 12% coal
        if (roll < 540)        return stack("minecraft:wheat", 1);                      // 10% food
        if (roll < 620)        return stack("minecraft:gunpowder", 1);                  // 8% gunpowder
        if (roll < 690)        return stack("minecraft:tnt", 1);                        // 7% tnt
        if (roll < 750)        return stack("minecraft:suspicious_stew", 1);            // 6% stew
        if (roll < 800)        return stack("minecraft:wooden_hoe", 1);                 // 5% hoe
        if (roll < 830)        return stack("minecraft:iron_axe", 1);                   // 3% iron tool

        // Rest (17%): random pottery sherd
        String[] sherds = {
                "minecraft:arms_up_pottery_sherd",
                "minecraft:archer_pottery_sherd",
                "minecraft:brewer_pottery_sherd",
                "minecraft:miner_pottery_sherd",
                "minecraft:prize_pottery_sherd",
                "minecraft:skull_pottery_sherd",
                "minecraft:angler_pottery_sherd",
                "minecraft:shelter_pottery_sherd",
                "minecraft:snort_pottery_sherd"
        };
        // Rolls 830 to 999, 170 out of 1000, reach this point; a second roll then picks one of the
        // nine sherds evenly, about 1.9% each overall.
        return stack(sherds[world.method_8409().method_43048(sherds.length)], 1);
    }

    private static class_1799 stack(String id, int count) {
        // Resolves the item through the item registry from a namespaced id string; every id passed
        // here is a fixed literal.
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
        return new class_1799(item, count);
    }

    /** ~0.01% rare bonus item, ~1% diamond on any break. */
    private static void rollDiamondBonus(class_1937 world, class_2338 pos) {
        // A single roll in 0..9999: a 0 drops the field_8603 item (1 in 10000), 1 to 99 drop the
        // field_8477 item (99 in 10000), and anything else drops nothing.
        int roll = world.method_8409().method_43048(10000);
        if (roll == 0) {
            class_2248.method_9577(world, pos, new class_1799(class_1802.field_8603));
        } else if (roll < 100) {
            class_2248.method_9577(world, pos, new class_1799(class_1802.field_8477));
        }
    }

    /**
     * Adds two fixed translated lines.
     */
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_shovel.line1"));
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_shovel.line2"));
    }
}
