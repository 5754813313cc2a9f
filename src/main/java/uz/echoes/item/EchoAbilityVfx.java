/*
 * Server-side particle effects for several abilities, built from three shapes. ring spreads single
 * particles evenly on a horizontal circle, staffDrill and blinkArrival sample points along a
 * segment, and the public methods add method_14199 bursts at the player. The large staff drill
 * also sends a StaffBeamPayload to nearby players who can receive it. Nothing is stored; each call
 * draws only from its arguments.
 */
package uz.echoes.item;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import uz.echoes.network.StaffBeamPayload;

public final class EchoAbilityVfx {
	/**
	 * The color int, width and lifetime in ticks carried by every large-drill beam payload.
	 */
	private static final int LARGE_STAFF_BEAM_COLOR = 0x6B0015;
	private static final float LARGE_STAFF_BEAM_WIDTH = 2.0F;
	private static final int LARGE_STAFF_BEAM_TTL_TICKS = 12;

	private EchoAbilityVfx() {
	}

	public static void staffCharge(class_3218 world, class_1657 player, boolean largeDrill) {
		// The ring sits 0.35 above the player's position. The large drill uses 20 points at radius
		// 1.55, against 14 points at 1.15, with a higher speed.
		ring(world, player.method_19538().method_1031(0.0D, 0.35D, 0.0D),
				largeDrill ? class_2398.field_11240 : class_2398.field_11215,
				largeDrill ? 20 : 14,
				largeDrill ? 1.55D : 1.15D,
				largeDrill ? 0.035D : 0.020D);
		world.method_14199(
				largeDrill ? class_2398.field_22248 : class_2398.field_38002,
				player.method_23317(),
				player.method_23323(0.55D),
				player.method_23321(),
				largeDrill ? 10 : 6,
				0.35D,
				0.55D,
				0.35D,
				0.015D
		);
	}

	public static void staffDrill(class_3218 world, class_1657 player, class_243 start, class_243 end, boolean largeDrill) {
		class_243 delta = end.method_1020(start);
		// Length is clamped to 0.001, so a zero-length segment does not divide by zero when it is
		// normalized into the unit step.
		double length = Math.max(0.001D, delta.method_1033());
		class_243 step = delta.method_1021(1.0D / length);
		int interval = largeDrill ? 4 : 2;
		// i is a distance in blocks along the segment, stepped every 2 blocks, or every 4 for the
		// large drill, up to ceil(length). For a length of 7.5, ceil gives 8 and i runs 0, 2, 4,
		// 6, 8, so the last point lies 0.5 past end.
		for (int i = 0; i <= Math.ceil(length); i += interval) {
			class_243 pos = start.method_1019(step.method_1021(i));
			world.method_14199(
					largeDrill ? class_2398.field_11240 : class_2398.field_38908,
					pos.field_1352,
					pos.field_1351,
					pos.field_1350,
					1,
					0.02D,
					0.02D,
					0.02D,
					0.0D
			);
			// Adds an extra burst every 4 blocks. With interval 2 that is every other sample; with
			// interval 4 it is every sample.
			if (i % 4 == 0) {
				world.method_14199(class_2398.field_38004, pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.18D, 0.18D, 0.18D, 0.02D);
			}
		}
		if (largeDrill) {
			world.method_14199(class_2398.field_22248, end.field_1352, end.field_1351, end.field_1350, 18, 0.35D, 0.35D, 0.35D, 0.01D);
			sendLargeStaffBeam(world, start, end);
		}
	}

	private static void sendLargeStaffBeam(class_3218 world, class_243 start, class_243 end) {
		StaffBeamPayload payload = new StaffBeamPayload(
				start.field_1352,
				start.field_1351,
				start.field_1350,
				end.field_1352,
				end.field_1351,
				end.field_1350,
				LARGE_STAFF_BEAM_COLOR,
				LARGE_STAFF_BEAM_WIDTH,
				LARGE_STAFF_BEAM_TTL_TICKS
		);
		// Players are looked up around the midpoint, within 48 blocks or the beam length plus 24,
		// whichever is larger. This keeps both ends covered: a 100-block beam gives a radius of
		// 124.
		class_243 center = start.method_1019(end).method_1021(0.5D);
		double radius = Math.max(48.0D, start.method_1022(end) + 24.0D);
		for (class_3222 viewer : PlayerLookup.around(world, center, radius)) {
			// canSend skips clients that have not registered StaffBeamPayload.ID, so only the
			// others receive the beam.
			if (ServerPlayNetworking.canSend(viewer, StaffBeamPayload.ID)) {
				ServerPlayNetworking.send(viewer, payload);
			}
		}
	}

	public static void silentPearl(class_3218 world, class_1657 player) {
		ring(world, player.method_19538().method_1031(0.0D, 1.0D, 0.0D), class_2398.field_38002, 12, 0.8D, 0.025D);
	}

	public static void voidStalkerPearl(class_3218 world, class_1657 player) {
		ring(world, player.method_19538().method_1031(0.0D, 1.0D, 0.0D), class_2398.field_23190, 18, 1.0D, 0.040D);
		world.method_14199(class_2398.field_11233, player.method_23317(), player.method_23323(0.55D), player.method_23321(), 8, 0.45D, 0.65D, 0.45D, 0.02D);
	}

	public static void sculkBinderEye(class_3218 world, class_1657 player) {
		ring(world, player.method_19538().method_1031(0.0D, 0.2D, 0.0D), class_2398.field_38004, 20, 2.2D, 0.035D);
		world.method_14199(class_2398.field_11215, player.method_23317(), player.method_23323(0.55D), player.method_23321(), 12, 1.0D, 0.45D, 1.0D, 0.03D);
	}

	public static void ancientRibBone(class_3218 world, class_1657 player) {
		ring(world, player.method_19538().method_1031(0.0D, 1.0D, 0.0D), class_2398.field_11220, 16, 1.0D, 0.035D);
	}

	public static void blinkArrival(class_3218 world, class_243 from, class_243 to) {
		class_243 delta = to.method_1020(from);
		double length = Math.max(0.001D, delta.method_1033());
		class_243 step = delta.method_1021(1.0D / length);
		// The segment count is ceil(length / 2), clamped to 4..16, and points + 1 particles are
		// drawn, including both ends. For example, length 10 gives 5 segments and 6 particles,
		// while length 40 is capped at 16.
		int points = Math.min(16, Math.max(4, (int) Math.ceil(length / 2.0D)));
		for (int i = 0; i <= points; i++) {
			class_243 pos = from.method_1019(step.method_1021(length * i / points));
			// Each particle is raised 1 above its sampled point.
			world.method_14199(class_2398.field_23190, pos.field_1352, pos.field_1351 + 1.0D, pos.field_1350, 1, 0.08D, 0.12D, 0.08D, 0.01D);
		}
	}

	private static void ring(class_3218 world, class_243 pos, class_2394 particle, int count, double radius, double speed) {
		for (int i = 0; i < count; i++) {
			// Angles step by 2π/count, so the points are evenly spaced and the first lies on +x.
			// Each spawn uses a count of 1, small offsets and the given speed.
			double angle = Math.PI * 2.0D * i / count;
			double x = Math.cos(angle) * radius;
			double z = Math.sin(angle) * radius;
			world.method_14199(particle, pos.field_1352 + x, pos.field_1351, pos.field_1350 + z, 1, 0.02D, 0.04D, 0.02D, speed);
		}
	}
}
