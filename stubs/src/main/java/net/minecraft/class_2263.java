// Stand-in for Minecraft 1.21.3 (not served here): FluidDrainable, with only the members the mod calls.
package net.minecraft;

public interface class_2263 {
    class_1799 method_9700(class_1657 arg0, class_1936 arg1, class_2338 arg2, class_2680 arg3); // FluidDrainable.tryDrainFluid
}
