// Stand-in for Minecraft 1.21.3 (not served here): WardenEntity, with only the members the mod calls.
package net.minecraft;

public class class_7260 extends class_1588 {
    public class_7094 field_38168; // WardenEntity.roaringAnimationState
    public void method_42212(class_1297 arg0, int arg1, boolean arg2) { } // WardenEntity.increaseAngerAt
}
