// Stand-in for Minecraft 1.21.3 (not served here): Formatting, with only the members the mod calls.
package net.minecraft;

public enum class_124 {
    field_1062('3', "dark_aqua"), /* Formatting.DARK_AQUA */
    field_1080('7', "gray"), /* Formatting.GRAY */
    field_1063('8', "dark_gray"), /* Formatting.DARK_GRAY */
    field_1060('a', "green"), /* Formatting.GREEN */
    field_1061('c', "red"), /* Formatting.RED */
    field_1054('e', "yellow"), /* Formatting.YELLOW */
    field_1067('l', "bold"), /* Formatting.BOLD */
    field_1073('n', "underline"); /* Formatting.UNDERLINE */

    private final char code;
    private final String name;

    class_124(char code, String name) { this.code = code; this.name = name; }

    // Host
    public boolean isColor() { return code <= 'f'; }
    public String getName() { return name; }
    @Override public String toString() { return "\u00a7" + code; }
}
