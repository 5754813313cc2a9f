// Stand-in for Minecraft 1.21.3 (not served here): Formatting, with only the members the mod calls.
package net.minecraft;

public enum class_124 {
    field_1062('3'), /* Formatting.DARK_AQUA */
    field_1080('7'), /* Formatting.GRAY */
    field_1063('8'), /* Formatting.DARK_GRAY */
    field_1060('a'), /* Formatting.GREEN */
    field_1061('c'), /* Formatting.RED */
    field_1054('e'), /* Formatting.YELLOW */
    field_1067('l'), /* Formatting.BOLD */
    field_1073('n'); /* Formatting.UNDERLINE */

    private final char code;

    class_124(char code) { this.code = code; }

    // Host
    public boolean isColor() { return code <= 'f'; }
    @Override public String toString() { return "\u00a7" + code; }
}
