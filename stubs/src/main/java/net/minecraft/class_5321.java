// Stand-in for Minecraft 1.21.3 (not served here): RegistryKey, with only the members the mod calls.
package net.minecraft;

/** A value id inside a registry (both ids). */
public final class class_5321<T> {
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    public class_2960 method_29177() { return value; } // RegistryKey.getValue
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> arg0, class_2960 arg1) { return new class_5321<>(arg0.value, arg1); } // RegistryKey.of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) { return new class_5321<>(class_2960.method_60656("root"), registry); } // RegistryKey.ofRegistry

    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
