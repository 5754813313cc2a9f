// Stand-in for Minecraft 1.21.3 (not served here): FluidState, with only the members the mod calls.
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values) { super(fluid, values); }

    public boolean method_15767(class_6862<class_3611> arg0) { return arg0.contains(class_7923.field_41173.method_10221(owner)); } // FluidState.isIn
    public boolean method_15769() { return owner == class_3612.field_15906; } // FluidState.isEmpty
    public boolean method_39360(class_3611 arg0) { return owner == arg0; } // FluidState.isOf
    public class_3611 method_15772() { return owner; } // FluidState.getFluid
    public boolean method_15771() { return owner.method_15793(this); } // FluidState.isStill
    public class_2680 method_15759() { return owner.method_15790(this); } // FluidState.getBlockState

    @Override public String toString() { return class_7923.field_41173.method_10221(owner) + propertiesString(); }
}
