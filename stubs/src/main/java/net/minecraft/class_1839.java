// Stand-in for Minecraft 1.21.3 (not served here): UseAction, with only the members the mod calls.
package net.minecraft;

public enum class_1839 {
    field_8952 /* UseAction.NONE */, field_8949 /* UseAction.BLOCK */, field_8953 /* UseAction.BOW */, field_39058 /* UseAction.TOOT_HORN */;
}
