package uz.echoes.fluid;

import net.minecraft.class_1792;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;

import uz.echoes.item.ModItems;

/**
 * Cow's Milk: a flowable fluid whose still and flowing forms are ModFluids.STILL_MILK and
 * FLOWING_MILK, placed as ModFluids.MILK_BLOCK and picked up into the cow's milk bucket.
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
        return ModFluids.MILK_BLOCK.method_9564();
    }

    public static class Still extends MilkFluid {
        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }

    public static class Flowing extends MilkFluid {
        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }
}
