// Stand-in for Minecraft 1.21.3 (not served here): EnumProperty, with only the members the mod calls.
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, List<T> values) { super(name); this.values = values; }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) { return new class_2754<>(name, List.of(type.getEnumConstants())); } // EnumProperty.of

    public List<T> getValues() { return values; }
}
