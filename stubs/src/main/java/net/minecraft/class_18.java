// Stand-in for Minecraft 1.21.3 (not served here): PersistentState, with only the members the mod calls.
package net.minecraft;

public abstract class class_18 {
    public class_2487 method_75(class_2487 arg0, class_7225.class_7874 arg1) { return null; } // PersistentState.writeNbt
    public void method_80() { } // PersistentState.markDirty
    // PersistentState$Type
    public record class_8645<T extends class_18>() {
    }
}
