// Stand-in for Minecraft 1.21.3 (not served here): FluidBlock, with only the members the mod calls.
package net.minecraft;

/**
 * The block of a fluid: level 0 holds the still fluid, 1 to 7 a flow weaker by that much, 8 and more a falling flow.
 * Placing it or changing a neighbour schedules the fluid's tick (class_1937.setBlockState); a bucket drains level 0.
 */
public class class_2404 extends class_2248 implements class_2263 {
    public static final class_2758 field_11278 = class_2758.method_11867("level", 0, 15); // FluidBlock.LEVEL
    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11278); } // Block.appendProperties

    @Override
    public class_3610 getFluidState(class_2680 state) {
        int level = state.method_11654(field_11278);
        return level == 0 ? fluid.method_15729(false) : level >= 8 ? fluid.method_15728(8, true) : fluid.method_15728(8 - level, false);
    }

    @Override
    public class_1799 method_9700(class_1657 arg0, class_1936 arg1, class_2338 arg2, class_2680 arg3) { // FluidDrainable.tryDrainFluid
        if (arg3.method_11654(field_11278) != 0) return class_1799.field_8037;
        arg1.method_8652(arg2, class_2246.field_10124.method_9564(), 11);
        return new class_1799(fluid.method_15774(), 1);
    }
}
