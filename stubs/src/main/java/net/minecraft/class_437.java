// Stand-in for Minecraft 1.21.3 (not served here): Screen, with only the members the mod calls.
package net.minecraft;

public class class_437 {
    public int field_22789; // Screen.width
    public int field_22790; // Screen.height

    /** Screen.init: the window's scaled size. */
    public void init(int width, int height) { field_22789 = width; field_22790 = height; }

    // Screen.renderBackground: in a world, the blurred and darkened game view
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { context.note("in-game background (blur)"); }

    public String title() { return getClass().getSimpleName(); }
}
