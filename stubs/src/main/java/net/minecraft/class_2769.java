// Stand-in for Minecraft 1.21.3 (not served here): Property, with only the members the mod calls.
package net.minecraft;

import java.util.List;

/** A named block state property over a fixed list of values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) { this.name = name; }

    // Host
    public String getName() { return name; }
    public abstract List<T> getValues();
    public String name(T value) { return value.toString().toLowerCase(java.util.Locale.ROOT); }
    public T parse(String s) { for (T v : getValues()) if (name(v).equals(s)) return v; return null; }
    @Override public String toString() { return name; }
}
