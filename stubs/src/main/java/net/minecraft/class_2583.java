// Stand-in for Minecraft 1.21.3 (not served here): Style, with only the members the mod calls.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

/** Host: a color and format flags (kept as Formatting values). */
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(EnumSet.noneOf(class_124.class)); // Style.EMPTY
    private final Set<class_124> formats;

    private class_2583(Set<class_124> formats) { this.formats = formats; }

    public class_2583 method_10958(class_2558 arg0) { return this; } // Style.withClickEvent

    public class_2583 withFormatting(class_124 f) {
        Set<class_124> s = EnumSet.noneOf(class_124.class);
        s.addAll(formats);
        if (f.isColor()) s.removeIf(class_124::isColor);
        s.add(f);
        return new class_2583(s);
    }
}
