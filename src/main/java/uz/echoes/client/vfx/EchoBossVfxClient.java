/*
 * Turns BossVfxPayload messages into particle shapes and a camera shake based on wall-clock time.
 * play() clamps the intensity, chooses rings, pulses or a helix from the effect name, and calls
 * startShake; sampleCameraShake then works out the current yaw and pitch offsets from four static
 * fields for whoever polls it. Overlapping shakes merge, so a new call never moves the end time
 * earlier and never lowers the strength below what is still shaking. The eovs32.lowEndRendering
 * system property, which defaults to true, halves particle counts and passes false as the second
 * argument of method_8466.
 */
package uz.echoes.client.vfx;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_638;

import uz.echoes.network.BossVfxPayload;

/**
 * Client-side visual effects for Echo bosses: particles and camera shake.
 */
public final class EchoBossVfxClient {
    /**
     * Read once when the class loads; any value other than "true" (case-insensitive) turns it off.
     */
    private static final boolean LOW_END_RENDERING = Boolean.parseBoolean(
            System.getProperty("eovs32.lowEndRendering", "true")
    );

    private static long shakeStartedAtMs;
    private static long shakeEndsAtMs;
    private static float shakeStrength;
    private static float shakeFrequency;

    private EchoBossVfxClient() {
    }

    public static void init() {
        clear();
    }

    public static void play(BossVfxPayload payload) {
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        // Payloads that arrive with no world or player are dropped rather than queued.
        if (world == null || mc.field_1724 == null) {
            return;
        }

        double x = payload.x();
        double y = payload.y();
        double z = payload.z();
        // Clamped to the range 0.65 to 2.2, so an intensity of 5.0 becomes 2.2 and the largest
        // stomp ring radius is 6.6.
        float intensity = Math.max(0.65F, Math.min(2.2F, payload.intensity()));

        // Names are matched exactly; any other string falls to the default case, a small ring and
        // a short shake.
        switch (payload.effect()) {
            case "stomp", "shockwave" -> {
                spawnExpandingRing(world, class_2398.field_38002, x, y + 0.25, z, 3.0 * intensity, 24, 0.06);
                spawnExpandingRing(world, class_2398.field_11237, x, y + 0.15, z, 2.1 * intensity, 12, 0.025);
                startShake(1.6F * intensity, 520L, 0.032F);
            }
            case "sonic", "attack" -> {
                // With intensity 1.0 this requests 4 particles, and with 2.2 it requests 5, before
                // scaledCount is applied.
                spawnPulse(world, class_2398.field_38908, x, y + 2.1, z, 3 + Math.round(intensity));
                spawnExpandingRing(world, class_2398.field_11215, x, y + 1.3, z, 4.2 * intensity, 18, 0.035);
                startShake(1.05F * intensity, 420L, 0.045F);
            }
            case "teleport" -> {
                spawnHelix(world, x, y + 0.2, z, intensity);
                startShake(0.55F * intensity, 260L, 0.055F);
            }
            case "spikes", "sniff" -> {
                spawnExpandingRing(world, class_2398.field_38004, x, y + 0.35, z, 4.8 * intensity, 24, 0.09);
                spawnExpandingRing(world, class_2398.field_23114, x, y + 0.55, z, 3.6 * intensity, 14, 0.05);
                startShake(1.15F * intensity, 460L, 0.038F);
            }
            case "dark_pulse", "roar" -> {
                spawnExpandingRing(world, class_2398.field_38002, x, y + 1.0, z, 5.6 * intensity, 28, 0.11);
                spawnExpandingRing(world, class_2398.field_22246, x, y + 1.5, z, 3.8 * intensity, 16, 0.06);
                spawnPulse(world, class_2398.field_38908, x, y + 3.2, z, 3);
                startShake(2.1F * intensity, 780L, 0.028F);
            }
            default -> {
                spawnExpandingRing(world, class_2398.field_38002, x, y + 1.0, z, 2.5 * intensity, 12, 0.04);
                startShake(0.6F * intensity, 250L, 0.04F);
            }
        }
    }

    public static CameraShake sampleCameraShake() {
        long now = System.currentTimeMillis();
        // The second test stops the division below from running on a zero or negative span, as
        // happens after clear() sets both times to 0.
        if (now >= shakeEndsAtMs || shakeEndsAtMs <= shakeStartedAtMs) {
            return CameraShake.NONE;
        }

        // Example: with a start of 1000, an end of 1520 and now at 1260, progress is 0.5, falloff
        // is 0.5 and the phase is 260 × 0.032 = 8.32 radians.
        float progress = (float) (now - shakeStartedAtMs) / (float) (shakeEndsAtMs - shakeStartedAtMs);
        float falloff = 1.0F - Math.max(0.0F, Math.min(1.0F, progress));
        double phase = (now - shakeStartedAtMs) * shakeFrequency;
        float yaw = (float) Math.sin(phase) * shakeStrength * falloff;
        // Pitch uses cosine at 1.37 times the phase and 62% of the strength, so the two axes do
        // not move in step.
        float pitch = (float) Math.cos(phase * 1.37D) * shakeStrength * 0.62F * falloff;
        return new CameraShake(yaw, pitch);
    }

    public static void clear() {
        shakeStartedAtMs = 0L;
        shakeEndsAtMs = 0L;
        shakeStrength = 0.0F;
        shakeFrequency = 0.0F;
    }

    private static void startShake(float strength, long durationMs, float frequency) {
        long now = System.currentTimeMillis();
        // Sampled before the fields are overwritten, so it is the old shake's current decayed
        // offset and not its original strength.
        float remainingStrength = sampleCameraShake().magnitude();
        shakeStartedAtMs = now;
        // A longer running shake keeps its end time, but the start resets to now, so the falloff
        // stretches over the combined span.
        shakeEndsAtMs = Math.max(shakeEndsAtMs, now + durationMs);
        shakeStrength = Math.max(strength, remainingStrength);
        shakeFrequency = frequency;
    }

    private static void spawnExpandingRing(class_638 world, class_2394 particle, double x, double y, double z,
                                           double radius, int count, double speed) {
        count = scaledCount(count);

        for (int i = 0; i < count; i++) {
            // Particles are spaced evenly around the circle, each radius is shifted by up to
            // ±0.12, and the velocity points outward with a fixed 0.025 upward.
            double angle = (Math.PI * 2.0D) * i / count;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            double jitter = ThreadLocalRandom.current().nextDouble(-0.12D, 0.12D);
            double px = x + (cos * (radius + jitter));
            double pz = z + (sin * (radius + jitter));
            double py = y + ThreadLocalRandom.current().nextDouble(-0.08D, 0.18D);
            world.method_8466(particle, !LOW_END_RENDERING, px, py, pz, cos * speed, 0.025D, sin * speed);
        }
    }

    private static void spawnPulse(class_638 world, class_2394 particle, double x, double y, double z, int count) {
        count = scaledCount(count);

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D) * i / Math.max(1, count);
            // The radius grows by 0.12 per particle, which turns the ring into a short outward
            // spiral.
            double radius = 0.35D + (i * 0.12D);
            world.method_8466(particle, !LOW_END_RENDERING, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 0.0D, 0.0D, 0.0D);
        }
    }

    private static void spawnHelix(class_638 world, double x, double y, double z, float intensity) {
        int count = scaledCount(22);

        for (int i = 0; i < count; i++) {
            // Each step turns 0.48 radians and rises 0.065, so 22 particles span about 10.1
            // radians and 1.37 units; the velocity points inward toward the axis.
            double angle = i * 0.48D;
            double radius = 0.45D + (i * 0.018D * intensity);
            double py = y + (i * 0.065D);
            world.method_8466(class_2398.field_23190, !LOW_END_RENDERING, x + Math.cos(angle) * radius, py, z + Math.sin(angle) * radius, -Math.cos(angle) * 0.025D, 0.025D, -Math.sin(angle) * 0.025D);
        }
    }

    private static int scaledCount(int requested) {
        // Rounds up when halving: 24 becomes 12, 3 becomes 2, and 1 becomes 2 because of the floor
        // of two.
        return LOW_END_RENDERING ? Math.max(2, (requested + 1) / 2) : requested;
    }

    public record CameraShake(float yawOffset, float pitchOffset) {
        private static final CameraShake NONE = new CameraShake(0.0F, 0.0F);

        /**
         * Largest absolute offset on either axis, used by startShake to carry an ongoing shake
         * forward.
         */
        private float magnitude() {
            return Math.max(Math.abs(yawOffset), Math.abs(pitchOffset));
        }

        public boolean active() {
            return yawOffset != 0.0F || pitchOffset != 0.0F;
        }
    }
}
