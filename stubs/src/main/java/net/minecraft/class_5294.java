// Stand-in for Minecraft 1.21.3 (not served here): DimensionEffects, with only the members the mod calls.
package net.minecraft;

public abstract class class_5294 {
    private final float cloudsHeight;
    private final boolean alternateSkyColor;
    private final class_5401 skyType;
    private final boolean brightenLighting;
    private final boolean darkened;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
        this.cloudsHeight = cloudsHeight;
        this.alternateSkyColor = alternateSkyColor;
        this.skyType = skyType;
        this.brightenLighting = brightenLighting;
        this.darkened = darkened;
    }

    public abstract class_243 method_28112(class_243 color, float sunHeight); // DimensionEffects.adjustFogColor

    public abstract boolean method_28110(int camX, int camY); // DimensionEffects.useThickFog

    public float cloudsHeight() { return cloudsHeight; }

    protected String label() { return getClass().getSimpleName(); }

    @Override
    public String toString() {
        return label() + "(sky " + skyType + ", clouds " + cloudsHeight + (alternateSkyColor ? ", alternate sky color" : "")
                + (brightenLighting ? ", bright lighting" : "") + (darkened ? ", darkened" : "") + ")";
    }

    // DimensionEffects$SkyType
    public enum class_5401 {
        field_25639, // NONE
        field_25640, // NORMAL
        field_25641; // END

        @Override
        public String toString() { return new String[] {"NONE", "NORMAL", "END"}[ordinal()]; }
    }

    /** The vanilla effects, by their ids minecraft:overworld, the_nether, the_end. */
    public static class_5294 vanilla(String path) {
        return switch (path) {
            case "the_nether" -> new Vanilla("Nether", Float.NaN, true, class_5401.field_25639, false, true);
            case "the_end" -> new Vanilla("End", Float.NaN, false, class_5401.field_25641, true, false);
            default -> new Vanilla("Overworld", 192.0F, true, class_5401.field_25640, false, false);
        };
    }

    private static final class Vanilla extends class_5294 {
        private final String name;
        Vanilla(String name, float clouds, boolean alt, class_5401 sky, boolean bright, boolean dark) { super(clouds, alt, sky, bright, dark); this.name = name; }
        protected String label() { return "DimensionEffects." + name; }
        /**
         * Each vanilla effect here returns the fog color unchanged and never uses thick fog. In
         * the game, the overworld scales the color by sun height, the end darkens it, and the
         * nether uses thick fog.
         */
        public class_243 method_28112(class_243 color, float sunHeight) { return color; }
        public boolean method_28110(int camX, int camY) { return false; }
    }
}
