// Stand-in for Minecraft 1.21.3 (not served here): AbstractBlock, with only the members the mod calls.
package net.minecraft;

public abstract class class_4970 {
    public class_1269 method_55766(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_1657 arg3, class_3965 arg4) { return null; } // AbstractBlock.onUse
    public void method_9514(class_2680 arg0, class_3218 arg1, class_2338 arg2, class_5819 arg3) { } // AbstractBlock.randomTick
    public class_265 method_9530(class_2680 arg0, class_1922 arg1, class_2338 arg2, class_3726 arg3) { return null; } // AbstractBlock.getOutlineShape
    public class_265 method_9549(class_2680 arg0, class_1922 arg1, class_2338 arg2, class_3726 arg3) { return null; } // AbstractBlock.getCollisionShape
    public boolean method_9558(class_2680 arg0, class_4538 arg1, class_2338 arg2) { return false; } // AbstractBlock.canPlaceAt
    public class_2680 method_9559(class_2680 arg0, class_4538 arg1, class_10225 arg2, class_2338 arg3, class_2350 arg4, class_2338 arg5, class_2680 arg6, class_5819 arg7) { return null; } // AbstractBlock.getStateForNeighborUpdate
    // AbstractBlock$Settings
    public static class class_2251 {
        public class_4970.class_2251 method_42327() { return null; } // AbstractBlock$Settings.dropsNothing
        public static class_4970.class_2251 method_9630(class_4970 arg0) { return null; } // AbstractBlock$Settings.copy
        public class_4970.class_2251 method_9634() { return null; } // AbstractBlock$Settings.noCollision
    }
}
