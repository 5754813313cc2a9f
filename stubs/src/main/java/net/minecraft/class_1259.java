// Stand-in for Minecraft 1.21.3 (not served here): BossBar, with only the members the mod calls.
package net.minecraft;

import java.util.UUID;

// BossBar: a name, a fill (0..1), a colour and a style.
public abstract class class_1259 {
    private final UUID uuid = UUID.randomUUID();
    protected class_2561 name;
    protected float percent = 1.0F;
    protected class_1260 color;
    protected class_1261 style;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public UUID method_5407() { return uuid; } // BossBar.getUuid
    public class_2561 method_5414() { return name; } // BossBar.getName
    public void method_5413(class_2561 name) { this.name = name; } // BossBar.setName
    public float method_5412() { return percent; } // BossBar.getPercent
    public void method_5408(float percent) { this.percent = percent; } // BossBar.setPercent
    public class_1260 method_5420() { return color; } // BossBar.getColor
    public class_1261 method_5415() { return style; } // BossBar.getStyle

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
