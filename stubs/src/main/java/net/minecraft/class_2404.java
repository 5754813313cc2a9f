// Stand-in for Minecraft 1.21.3 (not served here): FluidBlock, with only the members the mod calls.
package net.minecraft;

/** The block of a still fluid: its fluid state is the fluid's still state; a bucket drains it. */
public class class_2404 extends class_2248 implements class_2263 {
    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override public class_3610 getFluidState(class_2680 state) { return fluid.method_15751().method_15785(); }

    @Override
    public class_1799 method_9700(class_1657 arg0, class_1936 arg1, class_2338 arg2, class_2680 arg3) { // FluidDrainable.tryDrainFluid
        arg1.method_8652(arg2, class_2246.field_10124.method_9564(), 11);
        return new class_1799(fluid.method_15774(), 1);
    }
}
