/*
 * Breaks queued drill blocks over several server ticks instead of all at once. enqueue damages
 * living entities in the beam box right away and appends a job. Each end-of-server tick works only
 * on the head job, breaking up to 32 blocks or until 1.5 ms pass, then moves the job to the back
 * so jobs share ticks in turn. The static JOBS deque is shared state, cleared when the server
 * stops, and register guards against hooking the events twice.
 */
package uz.echoes.item;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import uz.echoes.util.GameplaySafety;

public final class EchoDrillScheduler {
	private static final int MAX_BLOCKS_PER_TICK = 32;
	/**
	 * 1.5 ms in nanoseconds. It is checked only between blocks, so a single slow break can overrun
	 * it.
	 */
	private static final long MAX_NANOS_PER_TICK = 1_500_000L;
	/**
	 * While four jobs are pending, enqueue refuses another and returns false.
	 */
	private static final int MAX_PENDING_JOBS = 4;
	private static final Deque<DrillJob> JOBS = new ArrayDeque<>();
	private static boolean registered;

	private EchoDrillScheduler() {
	}

	public static synchronized void register() {
		if (registered) return;
		registered = true;
		ServerTickEvents.END_SERVER_TICK.register(server -> tick());
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> JOBS.clear());
	}

	public static boolean enqueue(class_3218 world, class_1657 player, List<class_2338> blocks,
			class_243 start, class_243 end, int width, float damage) {
		if (world == null || player == null || blocks == null || JOBS.size() >= MAX_PENDING_JOBS) return false;
		// The block list is copied, so later changes to the caller's list do not affect the job.
		// Only the player's UUID is kept, and it is resolved again on each tick.
		DrillJob job = new DrillJob(world, player.method_5667(), new ArrayDeque<>(blocks), start, end, width, damage);
		// Mobs are hit once per job, at enqueue time, before any block is broken.
		damageMobs(job, player);
		JOBS.addLast(job);
		return true;
	}

	private static void tick() {
		DrillJob job = JOBS.peekFirst();
		if (job == null) return;

		class_3222 player = job.world.method_8503().method_3760().method_14602(job.playerUuid);
		// A job whose player is gone, has method_31481 true, or is in another world is dropped
		// without breaking its remaining blocks.
		if (player == null || player.method_31481() || player.method_51469() != job.world) {
			JOBS.removeFirst();
			return;
		}

		long deadline = System.nanoTime() + MAX_NANOS_PER_TICK;
		int changed = 0;
		// Only blocks that safeDrillBreak reports as broken count toward the 32. Skipped ones
		// (unloaded chunk, air, or method_26214 below 0) cost only time.
		while (changed < MAX_BLOCKS_PER_TICK && System.nanoTime() < deadline) {
			class_2338 pos = job.blocks.pollFirst();
			// An emptied queue ends the job here, so it is not rotated to the back.
			if (pos == null) {
				JOBS.removeFirst();
				return;
			}
			// Block coordinates shifted right by 4 become chunk coordinates. Positions in unloaded
			// chunks are discarded, not retried.
			if (!job.world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
				continue;
			}
			class_2680 state = job.world.method_8320(pos);
			if (state.method_26215()) continue;
			if (state.method_26214(job.world, pos) < 0.0F) continue;
			if (GameplaySafety.safeDrillBreak(job.world, pos, true, player)) changed++;
		}

		// Round-robin: move the unfinished job to the back of the queue.
		JOBS.removeFirst();
		JOBS.addLast(job);
	}

	private static void damageMobs(DrillJob job, class_1657 player) {
		// The beam's bounding box grows by 0.75 per unit of width plus 0.75, so width 3 gives a
		// 3-block margin.
		double margin = job.width * 0.75D + 0.75D;
		class_238 beam = new class_238(
				Math.min(job.start.field_1352, job.end.field_1352),
				Math.min(job.start.field_1351, job.end.field_1351),
				Math.min(job.start.field_1350, job.end.field_1350),
				Math.max(job.start.field_1352, job.end.field_1352),
				Math.max(job.start.field_1351, job.end.field_1351),
				Math.max(job.start.field_1350, job.end.field_1350)
		).method_1014(margin);
		// Excludes the player and every class_1657. Only entities with method_5805 true are
		// damaged, each once with job.damage.
		for (class_1309 mob : job.world.method_8390(class_1309.class, beam, entity -> entity != player && !(entity instanceof class_1657) && entity.method_5805())) {
			mob.method_64397(job.world, job.world.method_48963().method_48812(player), job.damage);
		}
	}

	private record DrillJob(class_3218 world, UUID playerUuid, Deque<class_2338> blocks,
			class_243 start, class_243 end, int width, float damage) {
	}
}
