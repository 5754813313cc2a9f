// Stand-in for Minecraft 1.21.3 (not served here): TooltipType, with only the members the mod calls.
package net.minecraft;

// TooltipType: basic or advanced (F3+H) tooltips.
public interface class_1836 {
    class_1836 field_41070 = () -> false; // TooltipType.BASIC
    class_1836 field_41071 = () -> true; // TooltipType.ADVANCED

    boolean method_8035(); // TooltipType.isAdvanced
}
