/*
 * Holds the registry key for the echo dimension, built from the same namespace and path that
 * EchoCaveCarver checks.
 */
package uz.echoes.world;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class EchoDimensionKeys {
    public static final class_5321<class_1937> ECHO_DIMENSION = class_5321.method_29179(
        class_7924.field_41223,
        class_2960.method_60655("eovs32", "echo_dimension")
    );

    private EchoDimensionKeys() {}
}
