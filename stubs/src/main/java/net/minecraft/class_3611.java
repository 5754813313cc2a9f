// Stand-in for Minecraft 1.21.3 (not served here): Fluid, with only the members the mod calls.
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState = new class_3610(this);

    public final class_3610 method_15785() { return defaultState; } // Fluid.getDefaultState
    public abstract class_1792 method_15774(); // Fluid.getBucketItem
    protected abstract class_2680 method_15790(class_3610 state); // Fluid.toBlockState
    public abstract boolean method_15793(class_3610 state); // Fluid.isStill
    public boolean method_15780(class_3611 fluid) { return fluid == this; } // Fluid.matchesType

    @Override public String toString() { return "Fluid{" + class_7923.field_41173.method_10221(this) + "}"; }
}
