package uz.echoes.client.render;

import net.minecraft.class_243;
import net.minecraft.class_5294;

/**
 * The echo dimension's sky: the End sky with no clouds and dimmed fog.
 */
public class EchoDimensionEffects extends class_5294 {
    public EchoDimensionEffects() {
        super(Float.NaN, false, class_5294.class_5401.field_25641, true, false);
    }

    @Override
    public class_243 method_28112(class_243 color, float sunHeight) {
        return color.method_1021(0.15);
    }

    @Override
    public boolean method_28110(int camX, int camY) {
        return false;
    }
}
