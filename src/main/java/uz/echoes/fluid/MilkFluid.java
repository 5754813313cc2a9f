/*
 * Logic shared by both forms of the milk fluid. The base class links the still fluid, the flowing
 * fluid, the bucket item and the placed block state, and it sets the flow numbers. Still and
 * Flowing differ only in whether the state counts as a source and in how its level is read.
 * Flowing adds the level property to its states so that each flowing block records its own level.
 */
package uz.echoes.fluid;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

import uz.echoes.item.ModItems;

/**
 * Cow's Milk: a flowable fluid whose still and flowing forms are ModFluids.STILL_MILK and
 * FLOWING_MILK, placed as ModFluids.MILK_BLOCK and picked up into the cow's milk bucket. It flows
 * as water does.
 */
public abstract class MilkFluid extends class_3609 {
    @Override
    public class_3611 method_15751() {
        return ModFluids.STILL_MILK;
    }

    @Override
    public class_3611 method_15750() {
        return ModFluids.FLOWING_MILK;
    }

    @Override
    public class_1792 method_15774() {
        return ModItems.COWS_MILK_BUCKET;
    }

    @Override
    protected class_2680 method_15790(class_3610 state) {
        // The block's level property is derived from the fluid state by the inherited conversion,
        // so placing a fluid state yields a block state with the matching level.
        return ModFluids.MILK_BLOCK.method_9564().method_11657(class_2404.field_11278, method_15741(state));
    }

    @Override
    protected boolean method_15737(class_3218 world) {
        return true;
    }

    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
    }

    @Override
    protected int method_15733(class_4538 world) {
        return 4;
    }

    @Override
    protected int method_15739(class_4538 world) {
        return 1;
    }

    @Override
    public int method_15789(class_4538 world) {
        return 5;
    }

    @Override
    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        // Another fluid may replace milk only when the direction is field_11033 and that fluid
        // does not match this one's type; from every other direction, or for milk itself,
        // replacement is refused.
        return direction == class_2350.field_11033 && !method_15780(fluid);
    }

    @Override
    protected float method_15784() {
        return 100.0F;
    }

    public static class Still extends MilkFluid {
        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }

        @Override
        public int method_15779(class_3610 state) {
            // A source always reports the full level of 8, and its states have no level property
            // to read.
            return 8;
        }
    }

    public static class Flowing extends MilkFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            // Only flowing states get the level property; method_15779 in Flowing reads it back,
            // which would fail on a state that lacks it.
            builder.method_11667(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }
    }
}
