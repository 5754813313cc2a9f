// Stand-in for Minecraft 1.21.3 (not served here): HeightLimitView, with only the members the mod calls.
package net.minecraft;

public interface class_5539 {
    default int method_31604(int index) { return (method_31607() >> 4) + index; } // HeightLimitView.sectionIndexToCoord
    int method_31605(); // HeightLimitView.getHeight
    int method_31607(); // HeightLimitView.getBottomY

    /** Host: whether y lies outside the bottom..bottom+height range. */
    default boolean isOutOfHeightLimit(int y) { return y < method_31607() || y >= method_31607() + method_31605(); }
}
