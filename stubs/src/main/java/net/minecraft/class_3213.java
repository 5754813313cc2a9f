// Stand-in for Minecraft 1.21.3 (not served here): ServerBossBar, with only the members the mod calls.
package net.minecraft;

public class class_3213 extends class_1259 {
    public void method_14094() { } // ServerBossBar.clearPlayers
}
