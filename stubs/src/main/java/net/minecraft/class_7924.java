// Stand-in for Minecraft 1.21.3 (not served here): RegistryKeys, with only the members the mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension")); // RegistryKeys.WORLD
    public static final class_5321<class_2378<class_3611>> field_41270 = class_5321.method_29180(class_2960.method_60656("fluid")); // RegistryKeys.FLUID
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block")); // RegistryKeys.BLOCK
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item")); // RegistryKeys.ITEM
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(class_2960.method_60656("entity_type")); // RegistryKeys.ENTITY_TYPE
    public static final class_5321<class_2378<class_2396<?>>> PARTICLE_TYPE = class_5321.method_29180(class_2960.method_60656("particle_type"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.method_29180(class_2960.method_60656("sound_event"));
    /**
     * The element type is Object here; in the game this key's registry holds DamageType values.
     */
    public static final class_5321<class_2378<Object>> field_42534 = class_5321.method_29180(class_2960.method_60656("damage_type")); // RegistryKeys.DAMAGE_TYPE
    public static final class_5321<class_2378<MapCodec<? extends class_1966>>> BIOME_SOURCE = class_5321.method_29180(class_2960.method_60656("worldgen/biome_source"));
}
