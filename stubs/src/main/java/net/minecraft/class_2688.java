// Stand-in for Minecraft 1.21.3 (not served here): State, with only the members the mod calls.
package net.minecraft;

import java.util.Map;

/** A state of an owner: its property values; `with` returns the canonical state of the manager. */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;
    Map<Map<class_2769<?>, Comparable<?>>, S> all; // set by the state manager

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> arg0) { // State.get
        Comparable<?> v = values.get(arg0);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + arg0 + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> arg0, V arg1) { // State.with
        if (!values.containsKey(arg0)) throw new IllegalArgumentException("Cannot set property " + arg0 + " as it does not exist in " + owner);
        Map<class_2769<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(values);
        m.put(arg0, arg1);
        S s = all.get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + arg0 + " to " + arg1 + " on " + owner);
        return s;
    }

    // Host
    public Map<class_2769<?>, Comparable<?>> getEntries() { return values; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String propertiesString() {
        if (values.isEmpty()) return "";
        StringBuilder b = new StringBuilder("[");
        values.forEach((p, v) -> b.append(b.length() > 1 ? "," : "").append(p.getName()).append('=').append(((class_2769) p).name((Comparable) v)));
        return b.append(']').toString();
    }
}
