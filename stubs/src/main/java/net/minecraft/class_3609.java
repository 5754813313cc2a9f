// Stand-in for Minecraft 1.21.3 (not served here): FlowableFluid, with only the members the mod calls.
package net.minecraft;

/**
 * A fluid with a still and a flowing form. A scheduled tick (see class_2404) spreads it: down into air, else to its
 * sides one getLevelDecreasePerBlock weaker, up to getMaxFlowDistance blocks from a still one.
 */
public abstract class class_3609 extends class_3611 {
    public static final class_2746 FALLING = class_2746.method_11825("falling"); // Host: FlowableFluid.FALLING
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8); // FlowableFluid.LEVEL

    public abstract class_3611 method_15751(); // FlowableFluid.getStill
    public abstract class_3611 method_15750(); // FlowableFluid.getFlowing
    protected abstract boolean method_15737(class_3218 world); // FlowableFluid.isInfinite
    protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state); // FlowableFluid.beforeBreakingBlock
    protected abstract int method_15733(class_4538 world); // FlowableFluid.getMaxFlowDistance
    protected abstract int method_15739(class_4538 world); // FlowableFluid.getLevelDecreasePerBlock

    @Override protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { builder.method_11667(FALLING); } // Fluid.appendProperties
    @Override public boolean method_15780(class_3611 fluid) { return fluid == method_15751() || fluid == method_15750(); } // Fluid.matchesType

    public class_3610 method_15728(int level, boolean falling) { return method_15750().method_15785().method_11657(field_15900, level).method_11657(FALLING, falling); } // FlowableFluid.getFlowing
    public class_3610 method_15729(boolean falling) { return method_15751().method_15785().method_11657(FALLING, falling); } // FlowableFluid.getStill
    protected static int method_15741(class_3610 state) { return state.method_15771() ? 0 : 8 - Math.min(state.method_15772().method_15779(state), 8) + (state.method_11654(FALLING) ? 8 : 0); } // FlowableFluid.getBlockStateLevel

    /** Host: the fluid's scheduled tick at pos. */
    public void onScheduledTick(class_3218 world, class_2338 pos, class_3610 state) {
        class_2338 below = pos.method_10074();
        class_2680 under = world.method_8320(below);
        if (under.method_26215() || method_15780(under.method_26227().method_15772())) {
            flowInto(world, below, method_15728(8, true));
            return;
        }
        int decrease = method_15739(world), level = method_15779(state) - decrease;
        if (level <= 0 || (8 - level) / decrease > method_15733(world)) return;
        for (class_2350 side : new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            flowInto(world, pos.method_10093(side), method_15728(level, false));
        }
    }

    // Into air, or over a weaker flow of this fluid.
    private void flowInto(class_3218 world, class_2338 pos, class_3610 flow) {
        class_2680 there = world.method_8320(pos);
        class_3610 fluid = there.method_26227();
        boolean weaker = method_15780(fluid.method_15772()) && !fluid.method_15771() && method_15779(fluid) < method_15779(flow);
        if (there.method_26215() || weaker) world.method_8652(pos, flow.method_15759(), 3);
    }
}
