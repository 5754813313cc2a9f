/*
 * Runs the Echo Core ritual at a block. After null checks it requires isSculkShrieker and a
 * successful summonOrRecallPet, then spawns particles, plays a sound and takes one item from the
 * stack. register does nothing because the ritual is started from EchoCoreItem.
 */
package uz.echoes.item;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import uz.echoes.registry.ModParticles;
import uz.echoes.world.EchoWardenPetManager;

public final class EchoCoreRitualHandler {
	private EchoCoreRitualHandler() {
	}

	public static void register() {
		// The ritual is triggered by EchoCoreItem#useOnBlock.
	}

	public static boolean runRitual(class_3218 world, class_1657 player, class_1799 stack, class_2338 pos) {
		if (world == null || player == null || stack == null || pos == null) return false;
		// The block is checked again here, so the handler applies the rule for any caller. If
		// summonOrRecallPet fails, no effect plays and nothing is consumed.
		if (!EchoWardenPetManager.isSculkShrieker(world.method_8320(pos))) return false;
		if (!EchoWardenPetManager.summonOrRecallPet(world, player, pos)) return false;

		spawnCoreRitualParticles(world, pos);
		world.method_8396(null, pos, class_3417.field_38830, class_3419.field_15251, 2.4F, 0.55F);
		// One item is consumed only when method_7337 is false.
		if (!player.method_7337()) stack.method_7934(1);
		return true;
	}

	private static void spawnCoreRitualParticles(class_3218 world, class_2338 pos) {
		double cx = pos.method_10263() + 0.5D;
		double cy = pos.method_10264() + 1.05D;
		double cz = pos.method_10260() + 0.5D;

		// Draws four rings centred 1.05 above the block, with radii 0.45, 0.79, 1.13 and 1.47 and
		// 24, 36, 48 and 60 points, 168 particles in all. Each ring sits 0.18 higher than the last
		// and ripples by ±0.08 twice per turn.
		for (int ring = 0; ring < 4; ring++) {
			double radius = 0.45D + ring * 0.34D;
			int points = 24 + ring * 12;
			for (int i = 0; i < points; i++) {
				double angle = Math.PI * 2.0D * i / points;
				double x = cx + Math.cos(angle) * radius;
				double z = cz + Math.sin(angle) * radius;
				double y = cy + ring * 0.18D + Math.sin(angle * 2.0D) * 0.08D;
				world.method_14199(ModParticles.WARDEN_PULSE, x, y, z, 1, 0.004D, 0.018D, 0.004D, 0.0015D);
			}
		}
	}
}
