// Stand-in for Minecraft 1.21.3 (not served here): PersistentState, with only the members the mod calls.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/** Data a world keeps in its data folder; saved by its manager when marked dirty. */
public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries); // PersistentState.writeNbt

    public void method_80() { dirty = true; } // PersistentState.markDirty

    public boolean isDirty() { return dirty; }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    // PersistentState$Type
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 type) {
    }
}
