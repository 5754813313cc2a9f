// Stand-in for Minecraft 1.21.3 (not served here): Registries, with only the members the mod calls.
package net.minecraft;

public class class_7923 {
    public static final class_2378 field_41156 = null; // Registries.BIOME_SOURCE
    public static final class_7922 field_41173 = null; // Registries.FLUID
    public static final class_7922 field_41175 = null; // Registries.BLOCK
    public static final class_7922 field_41177 = null; // Registries.ENTITY_TYPE
    public static final class_7922 field_41178 = null; // Registries.ITEM
}
