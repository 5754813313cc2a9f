/*
 * Keeps a list of beams received through StaffBeamPayload and draws them on every
 * AFTER_TRANSLUCENT world render pass. play() appends a beam whose expiry is in wall-clock
 * milliseconds at 50 ms per tick. render() removes expired beams, then for each remaining one
 * moves the matrix stack to the beam start relative to the camera, rotates local +Y onto the beam
 * direction, and calls class_822.method_3545. init() registers the render hook at most once.
 */
package uz.echoes.client.vfx;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_822;

import org.joml.Quaternionf;

import uz.echoes.network.StaffBeamPayload;

/**
 * Client-side renderer for the Echo Staff's beam. Each beam is drawn only until its
 * time-to-live runs out.
 */
public final class EchoStaffBeamClient {
    private static final List<ActiveBeam> ACTIVE_BEAMS = new ArrayList<>();
    private static boolean registered;

    private EchoStaffBeamClient() {
    }

    public static void init() {
        // Without this flag, a second init() call would register render again and every beam would
        // be drawn twice per frame.
        if (registered) {
            return;
        }

        registered = true;
        WorldRenderEvents.AFTER_TRANSLUCENT.register(EchoStaffBeamClient::render);
    }

    public static void play(StaffBeamPayload payload) {
        ACTIVE_BEAMS.add(new ActiveBeam(
                new class_243(payload.startX(), payload.startY(), payload.startZ()),
                new class_243(payload.endX(), payload.endY(), payload.endZ()),
                payload.color(),
                Math.max(0.25F, payload.width()),
                System.currentTimeMillis() + Math.max(1, payload.ttlTicks()) * 50L
        ));
    }

    private static void render(WorldRenderContext context) {
        // The return comes before pruning, so expired beams stay in the list on frames without a
        // matrix stack or consumers.
        if (ACTIVE_BEAMS.isEmpty() || context.matrixStack() == null || context.consumers() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // The strict comparison keeps a beam through its exact expiry millisecond.
        ACTIVE_BEAMS.removeIf(beam -> beam.expiresAtMs < now);
        if (ACTIVE_BEAMS.isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();
        class_243 cameraPos = context.camera().method_19326();
        long worldTime = context.world().method_8510();

        for (ActiveBeam beam : ACTIVE_BEAMS) {
            class_243 delta = beam.end.method_1020(beam.start);
            double length = delta.method_1033();
            // A near-zero length would make the division below produce a non-finite direction, so
            // those beams are skipped.
            if (length < 0.001D) {
                continue;
            }

            float dx = (float) (delta.field_1352 / length);
            float dy = (float) (delta.field_1351 / length);
            float dz = (float) (delta.field_1350 / length);
            float outerRadius = beam.width * 0.5F;
            // The inner radius is 72% of the outer one; a width of 1.0 gives 0.5 outer and 0.36
            // inner.
            float innerRadius = outerRadius * 0.72F;

            // Each beam gets its own push and pop, so one beam's translate and rotate never carry
            // over to the next.
            matrices.method_22903();
            matrices.method_22904(
                    beam.start.field_1352 - cameraPos.field_1352,
                    beam.start.field_1351 - cameraPos.field_1351,
                    beam.start.field_1350 - cameraPos.field_1350
            );
            // rotateTo maps (0, 1, 0) onto the unit direction, so geometry drawn along local +Y
            // runs from start toward end.
            matrices.method_22907(new Quaternionf().rotateTo(0.0F, 1.0F, 0.0F, dx, dy, dz));
            // The beacon renderer centres its beam in a block (+0.5 on local X and Z): undo that.
            matrices.method_22904(-0.5D, 0.0D, -0.5D);
            class_822.method_3545(
                    matrices,
                    consumers,
                    class_822.field_4338,
                    0.0F,
                    1.0F,
                    worldTime,
                    0,
                    Math.max(1, class_3532.method_15384(length)),
                    beam.color,
                    innerRadius,
                    outerRadius
            );
            matrices.method_22909();
        }
    }

    private record ActiveBeam(class_243 start, class_243 end, int color, float width, long expiresAtMs) {
    }
}
