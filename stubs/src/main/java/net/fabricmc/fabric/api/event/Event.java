// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.function.Function;

/** Callbacks in order of registration; the invoker calls them all. */
public final class Event<T> {
    private final Function<T[], T> combiner;
    private T[] handlers;
    private T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<? super T> type, Function<T[], T> combiner) {
        this.combiner = combiner;
        this.handlers = (T[]) Array.newInstance(type, 0);
        this.invoker = combiner.apply(handlers);
    }

    public void register(T listener) {
        T[] grown = java.util.Arrays.copyOf(handlers, handlers.length + 1);
        grown[handlers.length] = listener;
        handlers = grown;
        invoker = combiner.apply(handlers);
    }

    public T invoker() {
        return invoker;
    }
}
