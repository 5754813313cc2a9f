// Stand-in for Minecraft 1.21.3 (not served here): MinecraftClient, with only the members the mod calls.
package net.minecraft;

public class class_310 {
    public class_638 field_1687; // MinecraftClient.world
    public class_746 field_1724; // MinecraftClient.player
    public class_761 field_1769; // MinecraftClient.worldRenderer
    public static class_310 method_1551() { return null; } // MinecraftClient.getInstance
}
