// Stand-in for Minecraft 1.21.3 (not served here): ItemPlacementContext, with only the members the mod calls.
package net.minecraft;

// ItemPlacementContext: where a block would go: the clicked block when it can be replaced, else the one beside the clicked face.
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 ctx) {
        super(ctx.method_8045(), ctx.method_8036(), ctx.method_20287(), ctx.method_8041(), ctx.hit);
        placementPos = replaceable(ctx.method_8045(), ctx.method_8037()) ? ctx.method_8037() : ctx.method_8037().method_10093(ctx.method_8038());
    }

    static boolean replaceable(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_26215() || state.isReplaceable();
    }

    @Override public class_2338 method_8037() { return placementPos; } // ItemUsageContext.getBlockPos
    public boolean method_7716() { return replaceable(method_8045(), placementPos); } // ItemPlacementContext.canPlace
}
