// Stand-in for Minecraft 1.21.3 (not served here): DrawContext, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    /** What was drawn, in order (nothing is rasterised). */
    public final List<String> drawn = new ArrayList<>();

    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { // DrawContext.drawTexture
        class_1921 layer = layers.apply(texture);
        drawn.add("texture " + texture + " (" + layer + ") at " + x + "," + y + " " + width + "x" + height + " uv " + u + "," + v + " of " + textureWidth + "x" + textureHeight + class_310.checkTexture(texture));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // DrawContext.fill
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void note(String what) { drawn.add(what); }
}
