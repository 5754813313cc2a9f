package uz.echoes.fluid;

import net.minecraft.class_3609;

public abstract class MilkFluid extends class_3609 {
    public static class Still extends MilkFluid {
    }

    public static class Flowing extends MilkFluid {
    }
}
