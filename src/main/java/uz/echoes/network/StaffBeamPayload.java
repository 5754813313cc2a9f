/*
 * Carries a beam's start and end coordinates, color, width and lifetime in ticks as an immutable
 * record that CODEC writes and reads field by field, while ID tags the payload under the "eovs32"
 * namespace and method_56479 hands that ID back.
 */
package uz.echoes.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StaffBeamPayload(
        double startX,
        double startY,
        double startZ,
        double endX,
        double endY,
        double endZ,
        int color,
        float width,
        int ttlTicks
) implements class_8710 {
    /**
     * One shared static instance, so every payload of this record reports the same identifier.
     */
    public static final class_8710.class_9154<StaffBeamPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eovs32", "staff_beam"));
    public static final class_9139<class_9129, StaffBeamPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_52940(value.startX);
                buf.method_52940(value.startY);
                buf.method_52940(value.startZ);
                buf.method_52940(value.endX);
                buf.method_52940(value.endY);
                buf.method_52940(value.endZ);
                buf.method_53002(value.color);
                buf.method_52941(value.width);
                // Written with a different method than color, and read back with its paired
                // method_10816 rather than readInt, so the two must stay matched.
                buf.method_10804(value.ttlTicks);
            },
            buf -> new StaffBeamPayload(
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readInt(),
                    buf.readFloat(),
                    buf.method_10816()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
