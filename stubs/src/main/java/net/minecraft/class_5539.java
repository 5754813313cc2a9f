// Stand-in for Minecraft 1.21.3 (not served here): HeightLimitView, with only the members the mod calls.
package net.minecraft;

public interface class_5539 {
    default int method_31604(int arg0) { return 0; } // HeightLimitView.sectionIndexToCoord
    default int method_31605() { return 0; } // HeightLimitView.getHeight
    default int method_31607() { return 0; } // HeightLimitView.getBottomY
}
