// Stand-in for Minecraft 1.21.3 (not served here): RenderLayer, with only the members the mod calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();
    private final String name;

    private class_1921(String name) { this.name = name; }

    private static class_1921 of(String name) { return LAYERS.computeIfAbsent(name, class_1921::new); }

    /** RenderLayer.getSolid: the layer of a block or fluid with none registered. */
    public static class_1921 solid() { return of("solid"); }
    public static class_1921 method_23581() { return of("cutout"); } // RenderLayer.getCutout
    public static class_1921 method_23583() { return of("translucent"); } // RenderLayer.getTranslucent
    public static class_1921 method_62277(class_2960 texture) { return of("gui_textured[" + texture + "]"); } // RenderLayer.getGuiTextured
    public static class_1921 beaconBeam(class_2960 texture, boolean translucent) { return of("beacon_beam[" + texture + (translucent ? ",translucent]" : "]")); }

    @Override
    public String toString() { return name; }
}
