/*
 * Registers RadialEchoBiomeSource.CODEC under the id eovs32:radial_echo in class_7923.field_41156,
 * and does so at most once.
 */
package uz.echoes.worldgen;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class EchoWorldgenRegistry {
    private static boolean registered;

    private EchoWorldgenRegistry() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        // The flag is set before registering, so later calls return early even if that
        // registration threw.
        registered = true;
        class_2378.method_10230(
                class_7923.field_41156,
                class_2960.method_60655("eovs32", "radial_echo"),
                RadialEchoBiomeSource.CODEC
        );
    }
}
