// Stand-in for Minecraft 1.21.3 (not served here): FlowableFluid, with only the members the mod calls.
package net.minecraft;

/** A fluid with a still and a flowing form (the host does not spread fluids). */
public abstract class class_3609 extends class_3611 {
    public abstract class_3611 method_15751(); // FlowableFluid.getStill
    public abstract class_3611 method_15750(); // FlowableFluid.getFlowing

    @Override public boolean method_15780(class_3611 fluid) { return fluid == method_15751() || fluid == method_15750(); } // Fluid.matchesType
}
