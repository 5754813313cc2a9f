// Stand-in for Minecraft 1.21.3 (not served here): CommandManager, with only the members the mod calls.
package net.minecraft;

public class class_2170 {
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder method_9247(String arg0) { return null; } // CommandManager.literal

    // CommandManager$RegistrationEnvironment
    public enum class_5364 { field_25419, field_25420, field_25421 }
}
