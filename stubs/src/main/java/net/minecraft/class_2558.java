// Stand-in for Minecraft 1.21.3 (not served here): ClickEvent, with only the members the mod calls.
package net.minecraft;

public class class_2558 {
    public class_2558(class_2559 action, String value) { }

    // ClickEvent$Action
    public enum class_2559 {
        field_11745 /* ClickEvent$Action.SUGGEST_COMMAND */;
    }
}
