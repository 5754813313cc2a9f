// Stand-in for Minecraft 1.21.3 (not served here): Formatting, with only the members the mod calls.
package net.minecraft;

public enum class_124 {
    field_1054 /* Formatting.YELLOW */, field_1060 /* Formatting.GREEN */, field_1061 /* Formatting.RED */, field_1062 /* Formatting.DARK_AQUA */, field_1063 /* Formatting.DARK_GRAY */, field_1067 /* Formatting.BOLD */, field_1073 /* Formatting.UNDERLINE */, field_1080 /* Formatting.GRAY */;
}
