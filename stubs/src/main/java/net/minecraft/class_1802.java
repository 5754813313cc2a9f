// Stand-in for Minecraft 1.21.3 (not served here): Items, with only the members the mod calls.
package net.minecraft;

// Items: the vanilla items the mod and the host use, registered under their ids; every vanilla block gets its block item.
public class class_1802 {
    public static final class_1792 field_8162 = reg("air", new class_1792(new class_1792.class_1793())); // Items.AIR
    public static final class_1792 field_8255 = reg("shield", new class_1819(new class_1792.class_1793().method_7895(336))); // Items.SHIELD
    public static final class_1792 field_8550 = reg("bucket", new class_1755(class_3612.field_15906, new class_1792.class_1793().method_7889(16))); // Items.BUCKET
    public static final class_1792 field_8705 = reg("water_bucket", new class_1755(class_3612.field_15910, new class_1792.class_1793().method_7889(1))); // Items.WATER_BUCKET
    public static final class_1792 field_8187 = reg("lava_bucket", new class_1755(class_3612.field_15908, new class_1792.class_1793().method_7889(1))); // Items.LAVA_BUCKET
    public static final class_1792 field_8103 = reg("milk_bucket", new class_1792(new class_1792.class_1793().method_7889(1)) { // Items.MILK_BUCKET
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { user.method_6019(hand); return class_1269.field_21466; }
        public int method_7881(class_1799 stack, class_1309 user) { return 32; }
        public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            user.method_6012();
            return user instanceof class_1657 p && p.method_7337() ? stack : new class_1799(field_8550);
        }
    });
    public static final class_1792 field_39057 = reg("goat_horn", new class_1792(new class_1792.class_1793().method_7889(1)) { // Items.GOAT_HORN
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            // Cooldown and use time are fixed at 140 ticks and the toot is only tallied in the
            // world's record, where the game takes both times from the horn's instrument and plays
            // its sound.
            user.method_7357().method_62835(user.method_5998(hand), 140);
            if (world instanceof class_3218 w) w.record("goat_horn " + user.displayName());
            return class_1269.field_21466;
        }
        public int method_7881(class_1799 stack, class_1309 user) { return 140; }
        public class_1839 method_7853(class_1799 stack) { return class_1839.field_39058; }
    });
    public static final class_1792 field_8477 = reg("diamond", new class_1792(new class_1792.class_1793())); // Items.DIAMOND
    public static final class_1792 field_8603 = blockOrItem("diamond_block"); // Items.DIAMOND_BLOCK
    /**
     * These tools carry only durability, without the game's mining speed or attack damage.
     */
    public static final class_1792 field_8475 = reg("iron_axe", tool(250)); // Items.IRON_AXE
    public static final class_1792 field_8403 = reg("iron_pickaxe", tool(250)); // Items.IRON_PICKAXE
    public static final class_1792 field_8377 = reg("diamond_pickaxe", tool(1561)); // Items.DIAMOND_PICKAXE
    public static final class_1792 field_8167 = reg("wooden_hoe", tool(59)); // Items.WOODEN_HOE

    static {
        // Each id here gets a plain item with no behaviour, so tnt is no block item and snowballs
        // cannot be thrown, unlike the game's.
        for (String id : ("echo_shard emerald gold_nugget coal wheat gunpowder tnt suspicious_stew arms_up_pottery_sherd archer_pottery_sherd "
                + "brewer_pottery_sherd miner_pottery_sherd prize_pottery_sherd skull_pottery_sherd angler_pottery_sherd shelter_pottery_sherd "
                + "snort_pottery_sherd raw_iron raw_gold raw_copper quartz redstone lapis_lazuli snowball string flint").split(" ")) reg(id, new class_1792(new class_1792.class_1793()));
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = block.getId();
            if (!(block instanceof class_2404) && !id.method_12832().equals("air") && !class_7923.field_41178.containsId(id)) reg(id.method_12832(), new class_1747(block, new class_1792.class_1793()));
            if (block.vanillaDrop != null && !block.vanillaDrop.isEmpty()) {
                class_2960 drop = class_2960.method_60656(block.vanillaDrop.split(" ")[0]);
                if (!class_7923.field_41178.containsId(drop)) reg(drop.method_12832(), new class_1792(new class_1792.class_1793()));
            }
        }
    }

    // Host: a tool that takes damage.
    private static class_1792 tool(int durability) { return new class_1792(new class_1792.class_1793().method_7895(durability)); }

    private static class_1792 blockOrItem(String id) {
        class_2960 key = class_2960.method_60656(id);
        return reg(id, class_7923.field_41175.containsId(key) ? new class_1747(class_7923.field_41175.method_63535(key), new class_1792.class_1793()) : new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 reg(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item); }
}
