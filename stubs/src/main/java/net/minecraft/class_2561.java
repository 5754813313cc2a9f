// Stand-in for Minecraft 1.21.3 (not served here): Text, with only the members the mod calls.
package net.minecraft;

public interface class_2561 {
    public static class_5250 method_43470(String arg0) { return new class_5250(arg0, null, new Object[0]); } // Text.literal
    public static class_5250 method_43471(String arg0) { return new class_5250(null, arg0, new Object[0]); } // Text.translatable

    // Host
    /** The plain text: literal or translated content (en_us), then the siblings. */
    String getString();
}
