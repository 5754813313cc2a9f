// Stand-in for Minecraft 1.21.3 (not served here): BucketItem, with only the members the mod calls.
package net.minecraft;

// BucketItem: the empty bucket drains the fluid source it points at into its bucket; a full one places its fluid and gives back a bucket.
public class class_1755 extends class_1792 {
    protected final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { // Item.use
        class_1799 stack = user.method_5998(hand);
        boolean empty = fluid == class_3612.field_15906;
        class_3965 hit = method_7872(world, user, empty ? class_3959.class_242.field_1345 : class_3959.class_242.field_1348);
        if (hit.method_17783() == class_239.class_240.field_1333) return class_1269.field_5811;
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        if (empty) {
            if (!(state.method_26204() instanceof class_2263 drainable)) return class_1269.field_5814;
            class_1799 filled = drainable.method_9700(user, world, pos, state);
            if (filled.method_7960()) return class_1269.field_5814;
            return class_1269.field_5812.method_61393(class_5328.method_30012(stack, user, filled));
        }
        class_2338 target = state.method_26215() || state.isReplaceable() ? pos : pos.method_10093(hit.method_17780());
        if (!method_7731(user, world, target, hit)) return class_1269.field_5814;
        return class_1269.field_5812.method_61393(user.method_7337() ? stack : new class_1799(class_1802.field_8550));
    }

    public boolean method_7731(class_1657 user, class_1937 world, class_2338 pos, class_3965 hit) { // BucketItem.placeFluid
        class_2680 state = world.method_8320(pos);
        if (!(fluid instanceof class_3609) || !state.method_26215() && !state.isReplaceable() && !(state.method_26204() instanceof class_2404)) return false;
        class_2680 fluidState = fluid.method_15785().method_15759();
        return world.method_8652(pos, fluidState, 11) || world.method_8320(pos).equals(fluidState);
    }
}
