// Stand-in for Minecraft 1.21.3 (not served here): TooltipType, with only the members the mod calls.
package net.minecraft;

// TooltipType: basic or advanced (F3+H) tooltips.
public interface class_1836 { }
