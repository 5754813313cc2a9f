// Stand-in for Minecraft 1.21.3 (not served here): Registries, with only the members the mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_7923 {
    public static final class_2378<MapCodec<? extends class_1966>> field_41156 = new class_7922<>(class_7924.BIOME_SOURCE, null); // Registries.BIOME_SOURCE
    public static final class_7922<class_3611> field_41173 = new class_7922<>(class_7924.field_41270, "empty"); // Registries.FLUID
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air"); // Registries.BLOCK
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig"); // Registries.ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air"); // Registries.ITEM
    public static final class_2378<class_2396<?>> field_41180 = new class_7922<>(class_7924.PARTICLE_TYPE, null); // Registries.PARTICLE_TYPE
    public static final class_2378<class_3414> SOUND_EVENT = new class_7922<>(class_7924.SOUND_EVENT, null);

    static {
        // Host: the vanilla content registers itself when these classes load, on the first look-up.
        class_7922.bootstrap = () -> {
            for (String c : new String[] {"class_2246", "class_3612", "class_1802", "class_1299", "class_3417", "class_2398", "class_1294", "class_4766"}) {
                try {
                    Class.forName("net.minecraft." + c, true, class_7923.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
