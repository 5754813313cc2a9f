// Stand-in for Minecraft 1.21.3 (not served here): RegistryEntry, with only the members the mod calls.
package net.minecraft;

public interface class_6880<T> {
    T comp_349(); // RegistryEntry.value

    static <T> class_6880<T> method_40223(T value) { return new Direct<>(value); } // RegistryEntry.of

    /** Host: a holder of the value itself. */
    record Direct<T>(T comp_349) implements class_6880<T> { }
}
