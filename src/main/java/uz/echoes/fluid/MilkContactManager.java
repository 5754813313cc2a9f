/*
 * Counts, per player UUID, how many server ticks in a row a player has been touching a fluid in
 * the eovs32:milk tag, and acts on that count. register hooks tick onto the end of every server
 * tick. tick first drops counters for UUIDs that method_14602 no longer resolves, then walks the
 * players from method_14571, using touchesMilk and isMilk to test three block positions around
 * each. CONTACT_TICKS is the only shared state, and it is changed only inside tick.
 */
package uz.echoes.fluid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import uz.echoes.world.EchoDimensionKeys;

public final class MilkContactManager {
	public static final class_6862<class_3611> MILK_TAG =
			class_6862.method_40092(class_7924.field_41270, class_2960.method_60655("eovs32", "milk"));
	/**
	 * Consecutive contact ticks per player. An entry exists only while the player is in milk, and
	 * it is reset to 0 after each trigger.
	 */
	private static final Map<UUID, Integer> CONTACT_TICKS = new HashMap<>();

	private MilkContactManager() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(MilkContactManager::tick);
	}

	private static void tick(MinecraftServer server) {
		Iterator<UUID> cached = CONTACT_TICKS.keySet().iterator();
		while (cached.hasNext()) {
			UUID id = cached.next();
			// Removing through the iterator avoids a ConcurrentModificationException while pruning
			// UUIDs that are no longer resolved.
			if (server.method_3760().method_14602(id) == null) cached.remove();
		}

		for (class_3222 player : server.method_3760().method_14571()) {
			if (!touchesMilk(player)) {
				CONTACT_TICKS.remove(player.method_5667());
				continue;
			}

			// While the player is in milk, field_6017 is capped at 3 on every tick, even on ticks
			// that do not trigger.
			player.field_6017 = Math.min(player.field_6017, 3f);
			// merge starts a new entry at 1 or adds 1, so the tenth tick in a row reaches 10. A
			// tick out of milk removes the entry and restarts the count.
			int ticks = CONTACT_TICKS.merge(player.method_5667(), 1, Integer::sum);
			if (ticks >= 10) {
				player.method_6012();
				// method_6025(1f) is called only when the player's world key equals
				// ECHO_DIMENSION.
				if (player.method_51469().method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
					player.method_6025(1f);
				}
				// Resetting to 0 rather than removing the entry spaces the triggers 10 ticks
				// apart, for example at ticks 10, 20 and 30 of unbroken contact.
				CONTACT_TICKS.put(player.method_5667(), 0);
			}
		}
	}

	/**
	 * Tests the block at method_24515, the block above it, and the block containing the point at
	 * the player's x, method_23323(0.5D) and z. A match at any of the three counts.
	 */
	private static boolean touchesMilk(class_3222 player) {
		class_2338 base = player.method_24515();
		return isMilk(player, base)
				|| isMilk(player, base.method_10084())
				|| isMilk(player, class_2338.method_49637(
						player.method_23317(),
						player.method_23323(0.5D),
						player.method_23321()
				));
	}

	private static boolean isMilk(class_3222 player, class_2338 pos) {
		class_3610 state = player.method_37908().method_8316(pos);
		return state.method_15767(MILK_TAG);
	}
}
