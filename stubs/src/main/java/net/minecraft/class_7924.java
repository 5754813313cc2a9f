// Stand-in for Minecraft 1.21.3 (not served here): RegistryKeys, with only the members the mod calls.
package net.minecraft;

public class class_7924 {
    public static final class_5321 field_41223 = null; // RegistryKeys.WORLD
    public static final class_5321 field_41270 = null; // RegistryKeys.FLUID
}
