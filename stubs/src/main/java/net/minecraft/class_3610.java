// Stand-in for Minecraft 1.21.3 (not served here): FluidState, with only the members the mod calls.
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    public boolean method_15767(class_6862<class_3611> arg0) { return arg0.contains(class_7923.field_41173.method_10221(fluid)); } // FluidState.isIn
    public boolean method_15769() { return fluid == class_3612.field_15906; } // FluidState.isEmpty
    public boolean method_39360(class_3611 arg0) { return fluid == arg0; } // FluidState.isOf
    public class_3611 method_15772() { return fluid; } // FluidState.getFluid
    public boolean method_15771() { return fluid.method_15793(this); } // FluidState.isStill
    public class_2680 method_15759() { return fluid.method_15790(this); } // FluidState.getBlockState

    @Override public String toString() { return String.valueOf(class_7923.field_41173.method_10221(fluid)); }
}
