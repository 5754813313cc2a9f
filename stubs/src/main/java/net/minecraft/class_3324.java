// Stand-in for Minecraft 1.21.3 (not served here): PlayerManager, with only the members the mod calls.
package net.minecraft;

public class class_3324 {
    public java.util.List method_14571() { return null; } // PlayerManager.getPlayerList
    public class_3222 method_14602(java.util.UUID arg0) { return null; } // PlayerManager.getPlayer
}
