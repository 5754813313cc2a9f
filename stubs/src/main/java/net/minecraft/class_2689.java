// Stand-in for Minecraft 1.21.3 (not served here): StateManager, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Every combination of the owner's property values, as canonical states. */
public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states = new ArrayList<>();
    private final List<class_2769<?>> properties;

    class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getValues()) {
                Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                m.put(p, v);
                next.add(m);
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> all = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, java.util.Collections.unmodifiableMap(c));
            s.all = all;
            all.put(c, s);
            states.add(s);
        }
    }

    public S method_11664() { return states.get(0); } // StateManager.getDefaultState

    // Host
    public class_2769<?> getProperty(String name) { for (class_2769<?> p : properties) if (p.getName().equals(name)) return p; return null; }

    public interface Factory<O, S> { S create(O owner, Map<class_2769<?>, Comparable<?>> values); }

    // StateManager$Builder
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Adds the properties with no checks in this stub; Minecraft's builder throws on a bad or
         * duplicate property name, or on a property with fewer than two values.
         */
        public class_2689.class_2690<O, S> method_11667(class_2769<?>... arg0) { properties.addAll(List.of(arg0)); return this; } // StateManager$Builder.add

        public class_2689<O, S> build(Factory<O, S> factory) { return new class_2689<>(owner, properties, factory); }
    }
}
