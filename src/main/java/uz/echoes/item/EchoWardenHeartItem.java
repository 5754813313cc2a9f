/*
 * Defines the warden heart item. Using it has no effect and just returns a fixed result. Its
 * tooltip gets two lines built from translation keys.
 */
package uz.echoes.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class EchoWardenHeartItem extends class_1792 {
    private static final double PULSE_RADIUS = 12.0D;
    private static final int MAX_TARGETS = 32;
    /**
     * 10 × 20 = 200 ticks, which is ten seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 10 * 20;

    public EchoWardenHeartItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns field_5814 without reading or changing the world, the user or the hand.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // No use effect.
        return class_1269.field_5814;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Both lines are appended in order after whatever the list already holds.
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_warden_heart.line1"));
        tooltip.add(class_2561.method_43471("tooltip.eovs32.echo_warden_heart.line2"));
    }

}
