// Stand-in for Minecraft 1.21.3 (not served here): BooleanProperty, with only the members the mod calls.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) { super(name); }

    public static class_2746 method_11825(String name) { return new class_2746(name); } // BooleanProperty.of

    public List<Boolean> getValues() { return List.of(false, true); }
}
