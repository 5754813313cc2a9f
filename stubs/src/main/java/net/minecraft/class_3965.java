// Stand-in for Minecraft 1.21.3 (not served here): BlockHitResult, with only the members the mod calls.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; } // BlockHitResult.getBlockPos
    public class_2350 method_17780() { return null; } // BlockHitResult.getSide
}
