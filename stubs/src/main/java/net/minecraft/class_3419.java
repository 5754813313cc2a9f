// Stand-in for Minecraft 1.21.3 (not served here): SoundCategory, with only the members the mod calls.
package net.minecraft;

public enum class_3419 {
    field_15245 /* SoundCategory.BLOCKS */, field_15251 /* SoundCategory.HOSTILE */
}
