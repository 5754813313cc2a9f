// Stand-in for Minecraft 1.21.3 (not served here): Registry, with only the members the mod calls.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T arg0); // Registry.getId
    T method_63535(class_2960 arg0); // Registry.get
    static <V, T extends V> T method_10230(class_2378<V> arg0, class_2960 arg1, T arg2) { return method_39197(arg0, class_5321.method_29179(arg0.getKey(), arg1), arg2); } // Registry.register
    static <V, T extends V> T method_39197(class_2378<V> arg0, class_5321<V> arg1, T arg2) { arg0.add(arg1, arg2); return arg2; } // Registry.register

    // Host
    class_5321<? extends class_2378<T>> getKey();
    void add(class_5321<T> key, T value);
    boolean containsId(class_2960 id);
}
