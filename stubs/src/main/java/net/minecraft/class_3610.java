// Stand-in for Minecraft 1.21.3 (not served here): FluidState, with only the members the mod calls.
package net.minecraft;

public class class_3610 {
    public boolean method_15767(class_6862 arg0) { return false; } // FluidState.isIn
    public boolean method_15769() { return false; } // FluidState.isEmpty
    public boolean method_39360(class_3611 arg0) { return false; } // FluidState.isOf
}
