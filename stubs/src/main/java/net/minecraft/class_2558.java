// Stand-in for Minecraft 1.21.3 (not served here): ClickEvent, with only the members the mod calls.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) { this.action = action; this.value = value; }

    public class_2559 getAction() { return action; }
    public String getValue() { return value; }

    // ClickEvent$Action
    public enum class_2559 {
        field_11745 /* ClickEvent$Action.SUGGEST_COMMAND */;
    }
}
