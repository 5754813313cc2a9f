// Stand-in for Minecraft 1.21.3 (not served here): BossBar, with only the members the mod calls.
package net.minecraft;

// BossBar: a name and a fill (0..1); the colour and the style are not kept.
public abstract class class_1259 {
    protected final class_2561 name;
    protected float percent = 1.0F;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) { this.name = name; }

    public void method_5408(float percent) { this.percent = percent; } // BossBar.setPercent

    // BossBar$Color
    public enum class_1260 {
        field_5788 /* BossBar$Color.PINK */, field_5780 /* BossBar$Color.BLUE */, field_5784 /* BossBar$Color.RED */, field_5785 /* BossBar$Color.GREEN */,
        field_5782 /* BossBar$Color.YELLOW */, field_5783 /* BossBar$Color.PURPLE */, field_5786 /* BossBar$Color.WHITE */;
    }

    // BossBar$Style
    public enum class_1261 {
        field_5795 /* BossBar$Style.PROGRESS */;
    }
}
