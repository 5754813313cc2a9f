// Stand-in for Minecraft 1.21.3 (not served here): BossBar, with only the members the mod calls.
package net.minecraft;

public abstract class class_1259 {
    public void method_5408(float arg0) { } // BossBar.setPercent
    // BossBar$Color
    public enum class_1260 {
        field_5780 /* BossBar$Color.BLUE */;
    }
    // BossBar$Style
    public enum class_1261 {
        field_5795 /* BossBar$Style.PROGRESS */;
    }
}
