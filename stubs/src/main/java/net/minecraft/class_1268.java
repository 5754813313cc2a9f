// Stand-in for Minecraft 1.21.3 (not served here): Hand, with only the members the mod calls.
package net.minecraft;

public enum class_1268 {
    ;
}
