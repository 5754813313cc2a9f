// Stand-in for Minecraft 1.21.3 (not served here): RenderLayer, with only the members the mod calls.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_23581() { return null; } // RenderLayer.getCutout
    public static class_1921 method_23583() { return null; } // RenderLayer.getTranslucent
    public class_1921 method_62277(class_2960 arg0) { return null; } // RenderLayer.getGuiTextured
}
