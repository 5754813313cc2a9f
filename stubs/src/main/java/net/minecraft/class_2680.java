// Stand-in for Minecraft 1.21.3 (not served here): BlockState, with only the members the mod calls.
package net.minecraft;

public class class_2680 {
    public boolean method_26184(class_4538 arg0, class_2338 arg1) { return false; } // AbstractBlock$AbstractBlockState.canPlaceAt
    public class_2248 method_26204() { return null; } // AbstractBlock$AbstractBlockState.getBlock
    public boolean method_26212(class_1922 arg0, class_2338 arg1) { return false; } // AbstractBlock$AbstractBlockState.isSolidBlock
    public float method_26214(class_1922 arg0, class_2338 arg1) { return 0.0F; } // AbstractBlock$AbstractBlockState.getHardness
    public boolean method_26215() { return false; } // AbstractBlock$AbstractBlockState.isAir
    public class_265 method_26220(class_1922 arg0, class_2338 arg1) { return null; } // AbstractBlock$AbstractBlockState.getCollisionShape
    public class_3610 method_26227() { return null; } // AbstractBlock$AbstractBlockState.getFluidState
    public boolean method_27852(class_2248 arg0) { return false; } // AbstractBlock$AbstractBlockState.isOf
    public boolean method_31709() { return false; } // AbstractBlock$AbstractBlockState.hasBlockEntity
}
