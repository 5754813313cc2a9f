// Stand-in for Minecraft 1.21.3 (not served here): Fluid, with only the members the mod calls.
package net.minecraft;

/**
 * Unlike Minecraft's Fluid, a subclass here need not implement getVelocity, getHeight or getShape,
 * which that class leaves abstract.
 */
public abstract class class_3611 {
    private final class_2689<class_3611, class_3610> stateManager;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        method_15775(builder);
        stateManager = builder.build(class_3610::new);
    }

    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { } // Fluid.appendProperties
    public final class_3610 method_15785() { return stateManager.method_11664(); } // Fluid.getDefaultState
    public abstract class_1792 method_15774(); // Fluid.getBucketItem
    protected abstract class_2680 method_15790(class_3610 state); // Fluid.toBlockState
    public abstract boolean method_15793(class_3610 state); // Fluid.isStill
    public abstract int method_15779(class_3610 state); // Fluid.getLevel
    public abstract int method_15789(class_4538 world); // Fluid.getTickRate
    protected abstract boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction); // Fluid.canBeReplacedWith
    protected abstract float method_15784(); // Fluid.getBlastResistance
    public boolean method_15780(class_3611 fluid) { return fluid == this; } // Fluid.matchesType

    @Override public String toString() { return "Fluid{" + class_7923.field_41173.method_10221(this) + "}"; }
}
