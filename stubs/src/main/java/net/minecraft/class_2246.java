// Stand-in for Minecraft 1.21.3 (not served here): Blocks, with only the members the mod calls.
package net.minecraft;

/** Host: the vanilla blocks the mod and the host use, registered under their vanilla ids. */
public class class_2246 {
    public static final class_2248 field_10124 = reg("air", s(0).air(), ""); // Blocks.AIR
    /**
     * Gives cobblestone whatever breaks it, whereas in vanilla stone needs a pickaxe to drop
     * anything and gives stone itself with Silk Touch; the ores below differ from vanilla in the
     * same way.
     */
    public static final class_2248 field_10340 = reg("stone", s(1.5f), "cobblestone"); // Blocks.STONE
    public static final class_2248 field_10474 = reg("granite", 1.5f); // Blocks.GRANITE
    public static final class_2248 field_10508 = reg("diorite", 1.5f); // Blocks.DIORITE
    public static final class_2248 field_10115 = reg("andesite", 1.5f); // Blocks.ANDESITE
    public static final class_2248 field_28888 = reg("deepslate", s(3).method_9629(3f, 6f), "cobbled_deepslate"); // Blocks.DEEPSLATE
    public static final class_2248 COBBLESTONE = reg("cobblestone", 2f);
    public static final class_2248 COBBLED_DEEPSLATE = reg("cobbled_deepslate", 3.5f);
    public static final class_2248 field_28892 = reg("polished_deepslate", 3.5f); // Blocks.POLISHED_DEEPSLATE
    public static final class_2248 field_28896 = reg("deepslate_tiles", 3.5f); // Blocks.DEEPSLATE_TILES
    public static final class_2248 field_28900 = reg("deepslate_bricks", 3.5f); // Blocks.DEEPSLATE_BRICKS
    public static final class_2248 field_28904 = reg("chiseled_deepslate", 3.5f); // Blocks.CHISELED_DEEPSLATE
    public static final class_2248 field_38420 = reg("reinforced_deepslate", s(55).method_9629(55f, 1200f), ""); // Blocks.REINFORCED_DEEPSLATE
    public static final class_2248 field_9987 = reg("bedrock", s(-1).method_9629(-1f, 3600000f), ""); // Blocks.BEDROCK
    public static final class_2248 field_27165 = reg("tuff", 1.5f); // Blocks.TUFF
    public static final class_2248 CALCITE = reg("calcite", 0.75f);
    public static final class_2248 field_28049 = reg("dripstone_block", 1.5f); // Blocks.DRIPSTONE_BLOCK
    /**
     * Pointed dripstone has no properties here, so one shape serves every state; vanilla's has
     * direction and thickness properties and a shape per thickness.
     */
    public static final class_2248 field_28048 = reg("pointed_dripstone", s(1.5f).notSolid().shape(5, 0, 5, 11, 16, 11), null); // Blocks.POINTED_DRIPSTONE
    public static final class_2248 field_10566 = reg("dirt", 0.5f); // Blocks.DIRT
    public static final class_2248 field_10253 = reg("coarse_dirt", 0.5f); // Blocks.COARSE_DIRT
    public static final class_2248 field_28685 = reg("rooted_dirt", 0.5f); // Blocks.ROOTED_DIRT
    public static final class_2248 field_10219 = reg("grass_block", s(0.6f).method_9640(), "dirt"); // Blocks.GRASS_BLOCK
    public static final class_2248 field_10520 = reg("podzol", s(0.5f), "dirt"); // Blocks.PODZOL
    public static final class_2248 field_10402 = reg("mycelium", s(0.6f).method_9640(), "dirt"); // Blocks.MYCELIUM
    public static final class_2248 field_37576 = reg("mud", s(0.5f).shape(0, 0, 0, 16, 14, 16), null); // Blocks.MUD
    public static final class_2248 field_10460 = reg("clay", s(0.6f), "clay_ball 4"); // Blocks.CLAY
    public static final class_2248 field_37547 = reg("muddy_mangrove_roots", 0.7f); // Blocks.MUDDY_MANGROVE_ROOTS
    public static final class_2248 field_28681 = reg("moss_block", 0.1f); // Blocks.MOSS_BLOCK
    public static final class_2248 field_28680 = reg("moss_carpet", s(0.1f).notSolid().shape(0, 0, 0, 16, 1, 16), null); // Blocks.MOSS_CARPET
    public static final class_2248 field_10102 = reg("sand", 0.5f); // Blocks.SAND
    public static final class_2248 field_10534 = reg("red_sand", 0.5f); // Blocks.RED_SAND
    /**
     * Drops only gravel here; vanilla gravel sometimes drops flint instead.
     */
    public static final class_2248 field_10255 = reg("gravel", 0.6f); // Blocks.GRAVEL
    public static final class_2248 SANDSTONE = reg("sandstone", 0.8f);
    public static final class_2248 RED_SANDSTONE = reg("red_sandstone", 0.8f);
    public static final class_2248 SUSPICIOUS_SAND = reg("suspicious_sand", s(0.25f).blockEntity(), "");
    public static final class_2248 SUSPICIOUS_GRAVEL = reg("suspicious_gravel", s(0.25f).blockEntity(), "");
    public static final class_2248 NETHERRACK = reg("netherrack", 0.4f);
    public static final class_2248 SOUL_SAND = reg("soul_sand", s(0.5f).shape(0, 0, 0, 16, 14, 16), null);
    public static final class_2248 SOUL_SOIL = reg("soul_soil", 0.5f);
    public static final class_2248 BASALT = reg("basalt", 1.25f);
    public static final class_2248 SMOOTH_BASALT = reg("smooth_basalt", 1.25f);
    public static final class_2248 BLACKSTONE = reg("blackstone", 1.5f);
    public static final class_2248 GILDED_BLACKSTONE = reg("gilded_blackstone", 1.5f);
    public static final class_2248 POLISHED_BLACKSTONE_BRICKS = reg("polished_blackstone_bricks", 1.5f);
    public static final class_2248 CRACKED_DEEPSLATE_BRICKS = reg("cracked_deepslate_bricks", 3.5f);
    public static final class_2248 MAGMA_BLOCK = reg("magma_block", 0.5f);
    public static final class_2248 field_10471 = reg("end_stone", 3f); // Blocks.END_STONE
    public static final class_2248 field_10540 = reg("obsidian", s(50).method_9629(50f, 1200f), null); // Blocks.OBSIDIAN
    public static final class_2248 field_22423 = reg("crying_obsidian", s(50).method_9629(50f, 1200f), null); // Blocks.CRYING_OBSIDIAN
    public static final class_2248 field_22109 = reg("ancient_debris", s(30).method_9629(30f, 1200f), null); // Blocks.ANCIENT_DEBRIS
    public static final class_2248 field_10266 = reg("nether_bricks", 2f); // Blocks.NETHER_BRICKS
    /**
     * Nether brick fence has no connection properties here, so it stays a lone post; vanilla
     * fences join their neighbours.
     */
    public static final class_2248 field_10364 = reg("nether_brick_fence", s(2f).notSolid().shape(6, 0, 6, 10, 16, 10), null); // Blocks.NETHER_BRICK_FENCE
    /**
     * Has no layers property here; vanilla snow stacks one to eight layers, and its height and
     * snowball count follow them.
     */
    public static final class_2248 field_10477 = reg("snow", s(0.1f).method_9634().method_51371().notSolid().shape(0, 0, 0, 16, 2, 16), "snowball"); // Blocks.SNOW
    public static final class_2248 field_10491 = reg("snow_block", s(0.2f), "snowball 4"); // Blocks.SNOW_BLOCK
    public static final class_2248 field_10295 = reg("ice", s(0.5f).method_22488().method_9640(), ""); // Blocks.ICE
    public static final class_2248 field_10225 = reg("packed_ice", s(0.5f), ""); // Blocks.PACKED_ICE
    public static final class_2248 field_10384 = reg("blue_ice", s(2.8f), ""); // Blocks.BLUE_ICE
    public static final class_2248 field_10110 = reg("frosted_ice", s(0.5f).method_22488().method_9640(), ""); // Blocks.FROSTED_ICE
    public static final class_2248 field_10418 = reg("coal_ore", s(3f), "coal"); // Blocks.COAL_ORE
    public static final class_2248 field_10212 = reg("iron_ore", s(3f), "raw_iron"); // Blocks.IRON_ORE
    public static final class_2248 field_10571 = reg("gold_ore", s(3f), "raw_gold"); // Blocks.GOLD_ORE
    public static final class_2248 field_27120 = reg("copper_ore", s(3f), "raw_copper 2-5"); // Blocks.COPPER_ORE
    public static final class_2248 field_10442 = reg("diamond_ore", s(3f), "diamond"); // Blocks.DIAMOND_ORE
    public static final class_2248 field_10013 = reg("emerald_ore", s(3f), "emerald"); // Blocks.EMERALD_ORE
    public static final class_2248 field_10090 = reg("lapis_ore", s(3f), "lapis_lazuli 4-9"); // Blocks.LAPIS_ORE
    public static final class_2248 field_10080 = reg("redstone_ore", s(3f).method_9640(), "redstone 4-5"); // Blocks.REDSTONE_ORE
    public static final class_2248 field_29219 = reg("deepslate_coal_ore", s(4.5f), "coal"); // Blocks.DEEPSLATE_COAL_ORE
    public static final class_2248 field_29027 = reg("deepslate_iron_ore", s(4.5f), "raw_iron"); // Blocks.DEEPSLATE_IRON_ORE
    public static final class_2248 field_29026 = reg("deepslate_gold_ore", s(4.5f), "raw_gold"); // Blocks.DEEPSLATE_GOLD_ORE
    public static final class_2248 field_29221 = reg("deepslate_copper_ore", s(4.5f), "raw_copper 2-5"); // Blocks.DEEPSLATE_COPPER_ORE
    public static final class_2248 field_29029 = reg("deepslate_diamond_ore", s(4.5f), "diamond"); // Blocks.DEEPSLATE_DIAMOND_ORE
    public static final class_2248 field_29220 = reg("deepslate_emerald_ore", s(4.5f), "emerald"); // Blocks.DEEPSLATE_EMERALD_ORE
    public static final class_2248 field_29028 = reg("deepslate_lapis_ore", s(4.5f), "lapis_lazuli 4-9"); // Blocks.DEEPSLATE_LAPIS_ORE
    public static final class_2248 field_29030 = reg("deepslate_redstone_ore", s(4.5f).method_9640(), "redstone 4-5"); // Blocks.DEEPSLATE_REDSTONE_ORE
    public static final class_2248 field_10213 = reg("nether_quartz_ore", s(3f), "quartz"); // Blocks.NETHER_QUARTZ_ORE
    public static final class_2248 field_23077 = reg("nether_gold_ore", s(3f), "gold_nugget 2-6"); // Blocks.NETHER_GOLD_ORE
    public static final class_2248 field_33508 = reg("raw_iron_block", 5f); // Blocks.RAW_IRON_BLOCK
    public static final class_2248 field_33509 = reg("raw_copper_block", 5f); // Blocks.RAW_COPPER_BLOCK
    public static final class_2248 field_27159 = reg("amethyst_block", 1.5f); // Blocks.AMETHYST_BLOCK
    public static final class_2248 field_27160 = reg("budding_amethyst", s(1.5f).method_9640(), ""); // Blocks.BUDDING_AMETHYST
    public static final class_2248 field_37568 = reg("sculk", s(0.2f), ""); // Blocks.SCULK
    public static final class_2248 field_37569 = reg("sculk_vein", s(0.2f).method_9634().method_51371().notSolid().shape(0, 0, 0, 16, 1, 16), ""); // Blocks.SCULK_VEIN
    public static final class_2248 field_37570 = reg("sculk_catalyst", s(3f).blockEntity().method_9631(st -> 6), ""); // Blocks.SCULK_CATALYST
    public static final class_2248 field_37571 = reg("sculk_shrieker", s(3f).blockEntity().notSolid().shape(0, 0, 0, 16, 8, 16), ""); // Blocks.SCULK_SHRIEKER
    public static final class_2248 field_28108 = reg("sculk_sensor", s(1.5f).blockEntity().notSolid().shape(0, 0, 0, 16, 8, 16).method_9631(st -> 1), null); // Blocks.SCULK_SENSOR
    public static final class_2248 field_43231 = reg("calibrated_sculk_sensor", s(1.5f).blockEntity().notSolid().shape(0, 0, 0, 16, 8, 16).method_9631(st -> 1), null); // Blocks.CALIBRATED_SCULK_SENSOR
    /**
     * Logs, like deepslate and basalt, have no axis property here, so they cannot lie sideways as
     * vanilla ones can.
     */
    public static final class_2248 field_10431 = reg("oak_log", 2f); // Blocks.OAK_LOG
    public static final class_2248 field_10037 = reg("spruce_log", 2f); // Blocks.SPRUCE_LOG
    public static final class_2248 field_10511 = reg("birch_log", 2f); // Blocks.BIRCH_LOG
    public static final class_2248 field_10306 = reg("jungle_log", 2f); // Blocks.JUNGLE_LOG
    public static final class_2248 field_10533 = reg("acacia_log", 2f); // Blocks.ACACIA_LOG
    public static final class_2248 field_10010 = reg("dark_oak_log", 2f); // Blocks.DARK_OAK_LOG
    public static final class_2248 field_37545 = reg("mangrove_log", 2f); // Blocks.MANGROVE_LOG
    public static final class_2248 field_42729 = reg("cherry_log", 2f); // Blocks.CHERRY_LOG
    /**
     * Leaves drop nothing here; vanilla leaves sometimes drop saplings and sticks, and oak and
     * dark oak leaves also apples.
     */
    public static final class_2248 field_10503 = reg("oak_leaves", leaves(), ""); // Blocks.OAK_LEAVES
    public static final class_2248 field_9988 = reg("spruce_leaves", leaves(), ""); // Blocks.SPRUCE_LEAVES
    public static final class_2248 field_10539 = reg("birch_leaves", leaves(), ""); // Blocks.BIRCH_LEAVES
    public static final class_2248 field_10335 = reg("jungle_leaves", leaves(), ""); // Blocks.JUNGLE_LEAVES
    public static final class_2248 field_10098 = reg("acacia_leaves", leaves(), ""); // Blocks.ACACIA_LEAVES
    public static final class_2248 field_10035 = reg("dark_oak_leaves", leaves(), ""); // Blocks.DARK_OAK_LEAVES
    public static final class_2248 field_37551 = reg("mangrove_leaves", leaves(), ""); // Blocks.MANGROVE_LEAVES
    public static final class_2248 field_42731 = reg("cherry_leaves", leaves(), ""); // Blocks.CHERRY_LEAVES
    public static final class_2248 SHROOMLIGHT = reg("shroomlight", s(1f).method_9631(st -> 15), null);
    public static final class_2248 GLASS = reg("glass", s(0.3f).method_22488().notSolid(), "");
    /**
     * No facing or chest-type property here, so chests never face another way or join into double
     * chests as in vanilla.
     */
    public static final class_2248 CHEST = reg("chest", s(2.5f).blockEntity().notSolid().shape(1, 0, 1, 15, 14, 15), null);
    /**
     * Nothing drops here; vanilla short grass, tall grass and ferns sometimes drop wheat seeds.
     */
    public static final class_2248 field_10479 = reg("short_grass", plant().method_51371(), ""); // Blocks.SHORT_GRASS
    public static final class_2248 field_10214 = reg("tall_grass", plant().method_51371(), ""); // Blocks.TALL_GRASS
    public static final class_2248 field_10112 = reg("fern", plant().method_51371(), ""); // Blocks.FERN
    public static final class_2248 field_10313 = reg("large_fern", plant().method_51371(), ""); // Blocks.LARGE_FERN
    public static final class_2248 field_10428 = reg("dead_bush", plant().method_51371(), "stick 0-2"); // Blocks.DEAD_BUSH
    public static final class_2248 field_10597 = reg("vine", plant().method_51371().method_9640(), ""); // Blocks.VINE
    public static final class_2248 field_10376 = reg("seagrass", plant().method_51371().water(), ""); // Blocks.SEAGRASS
    public static final class_2248 field_10238 = reg("tall_seagrass", plant().method_51371().water(), ""); // Blocks.TALL_SEAGRASS
    public static final class_2248 field_9993 = reg("kelp", plant().method_9640().water(), "kelp"); // Blocks.KELP
    public static final class_2248 field_10463 = reg("kelp_plant", plant().water(), "kelp"); // Blocks.KELP_PLANT
    public static final class_2248 field_10091 = reg("redstone_wire", plant().shape(0, 0, 0, 16, 1, 16), "redstone"); // Blocks.REDSTONE_WIRE
    public static final class_2248 field_10589 = reg("tripwire", plant().shape(0, 1, 0, 16, 2.5, 16), "string"); // Blocks.TRIPWIRE
    /**
     * Tripwire hook, lever, repeater and comparator have no properties here, so each keeps one
     * orientation and one state; vanilla gives all four facing and powered properties, among
     * others.
     */
    public static final class_2248 field_10348 = reg("tripwire_hook", plant().shape(5, 0, 10, 11, 10, 16), null); // Blocks.TRIPWIRE_HOOK
    public static final class_2248 field_10363 = reg("lever", plant().method_9632(0.5f).shape(5, 0, 4, 11, 6, 12), null); // Blocks.LEVER
    public static final class_2248 field_10450 = reg("repeater", s(0).notSolid().shape(0, 0, 0, 16, 2, 16), null); // Blocks.REPEATER
    public static final class_2248 field_10377 = reg("comparator", s(0).blockEntity().notSolid().shape(0, 0, 0, 16, 2, 16), null); // Blocks.COMPARATOR
    public static final class_2248 field_10200 = reg("dispenser", s(3.5f).blockEntity(), null); // Blocks.DISPENSER
    public static final class_2248 field_10228 = reg("dropper", s(3.5f).blockEntity(), null); // Blocks.DROPPER
    public static final class_2248 field_22110 = reg("soul_lantern", s(3.5f).notSolid().shape(5, 0, 5, 11, 9, 11).method_9631(st -> 10), null); // Blocks.SOUL_LANTERN
    public static final class_2248 STRUCTURE_VOID = reg("structure_void", s(0).method_9634().method_51371().notSolid(), "");
    public static final class_2248 field_10382 = reg("water", new class_2404(class_3612.field_15910, s(100).method_9634().method_51371().method_42327().method_63500(key("water")))); // Blocks.WATER
    public static final class_2248 field_10164 = reg("lava", new class_2404(class_3612.field_15908, s(100).method_9634().method_51371().method_42327().method_63500(key("lava")).method_9631(st -> 15))); // Blocks.LAVA

    /**
     * Passes one strength number, while vanilla gives many of these blocks a separate blast
     * resistance, such as 6 for stone, cobblestone and nether bricks; only a few here, such as
     * obsidian, set it.
     */
    private static class_4970.class_2251 s(float hardness) { return class_4970.class_2251.method_9637().method_9632(hardness); }
    private static class_4970.class_2251 leaves() { return s(0.2f).method_22488().method_9640().notSolid(); }
    private static class_4970.class_2251 plant() { return s(0).method_9634().notSolid(); }

    private static class_2248 reg(String id, float hardness) { return reg(id, s(hardness), null); }

    private static class_2248 reg(String id, class_4970.class_2251 settings, String drop) {
        class_2248 block = reg(id, new class_2248(settings.method_63500(key(id))));
        block.vanillaDrop = drop;
        return block;
    }

    private static class_2248 reg(String id, class_2248 block) { return class_2378.method_39197(class_7923.field_41175, key(id), block); }

    private static class_5321<class_2248> key(String id) { return class_5321.method_29179(class_7924.field_41254, class_2960.method_60656(id)); }
}
