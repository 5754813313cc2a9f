// Stand-in for Minecraft 1.21.3 (not served here): Item, with only the members the mod calls.
package net.minecraft;

public class class_1792 {
    public class_1269 method_7836(class_1937 arg0, class_1657 arg1, class_1268 arg2) { return null; } // Item.use
    public boolean method_7840(class_1799 arg0, class_1937 arg1, class_1309 arg2, int arg3) { return false; } // Item.onStoppedUsing
    public class_1269 method_7847(class_1799 arg0, class_1657 arg1, class_1309 arg2, class_1268 arg3) { return null; } // Item.useOnEntity
    public void method_7851(class_1799 arg0, class_1792.class_9635 arg1, java.util.List arg2, class_1836 arg3) { } // Item.appendTooltip
    public class_1839 method_7853(class_1799 arg0) { return null; } // Item.getUseAction
    public class_3965 method_7872(class_1937 arg0, class_1657 arg1, class_3959.class_242 arg2) { return null; } // Item.raycast
    public boolean method_7879(class_1799 arg0, class_1937 arg1, class_2680 arg2, class_2338 arg3, class_1309 arg4) { return false; } // Item.postMine
    public int method_7881(class_1799 arg0, class_1309 arg1) { return 0; } // Item.getMaxUseTime
    public class_1269 method_7884(class_1838 arg0) { return null; } // Item.useOnBlock
    public void method_7888(class_1799 arg0, class_1937 arg1, class_1297 arg2, int arg3, boolean arg4) { } // Item.inventoryTick
    // Item$Settings
    public static class class_1793 {
    }
    // Item$TooltipContext
    public interface class_9635 {
    }
}
