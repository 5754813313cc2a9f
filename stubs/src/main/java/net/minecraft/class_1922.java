// Stand-in for Minecraft 1.21.3 (not served here): BlockView, with only the members the mod calls.
package net.minecraft;

public interface class_1922 {
    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // BlockView.getFluidState
    class_2680 method_8320(class_2338 pos); // BlockView.getBlockState
}
