// Stand-in for Minecraft 1.21.3 (not served here): RegistryWrapper, with only the members the mod calls.
package net.minecraft;

public interface class_7225<T> {
    // RegistryWrapper$WrapperLookup
    public interface class_7874 {
        class_7874 STATIC = new class_7874() { }; // Host: the one lookup (the registries are static here)
    }
}
