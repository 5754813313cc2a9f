// Stand-in for Minecraft 1.21.3 (not served here): ItemUsageContext, with only the members the mod calls.
package net.minecraft;

public class class_1838 {
    public class_1657 method_8036() { return null; } // ItemUsageContext.getPlayer
    public class_2338 method_8037() { return null; } // ItemUsageContext.getBlockPos
    public class_2350 method_8038() { return null; } // ItemUsageContext.getSide
    public class_1799 method_8041() { return null; } // ItemUsageContext.getStack
    public class_1937 method_8045() { return null; } // ItemUsageContext.getWorld
}
