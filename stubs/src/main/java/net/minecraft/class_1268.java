// Stand-in for Minecraft 1.21.3 (not served here): Hand, with only the members the mod calls.
package net.minecraft;

public enum class_1268 {
    field_5808 /* Hand.MAIN_HAND */, field_5810 /* Hand.OFF_HAND */;
}
