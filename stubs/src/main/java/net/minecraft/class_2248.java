// Stand-in for Minecraft 1.21.3 (not served here): Block, with only the members the mod calls.
package net.minecraft;

public class class_2248 extends class_4970 {
    public class_2689 field_10647; // Block.stateManager
    public void method_9496(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_5819 arg3) { } // Block.randomDisplayTick
    public void method_9515(class_2689.class_2690 arg0) { } // Block.appendProperties
    public static class_265 method_9541(double arg0, double arg1, double arg2, double arg3, double arg4, double arg5) { return null; } // Block.createCuboidShape
    public class_2680 method_9564() { return null; } // Block.getDefaultState
    public static void method_9577(class_1937 arg0, class_2338 arg1, class_1799 arg2) { } // Block.dropStack
    public void method_9590(class_2680 arg0) { } // Block.setDefaultState
    public class_2680 method_9605(class_1750 arg0) { return null; } // Block.getPlacementState
}
