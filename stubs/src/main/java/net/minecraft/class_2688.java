// Stand-in for Minecraft 1.21.3 (not served here): State, with only the members the mod calls.
package net.minecraft;

public abstract class class_2688 {
    public Comparable method_11654(class_2769 arg0) { return null; } // State.get
    public Object method_11657(class_2769 arg0, Comparable arg1) { return null; } // State.with
}
