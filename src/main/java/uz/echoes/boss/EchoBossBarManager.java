/*
 * Keeps at most one boss bar per server world and tags it with the UUID of the boss entity that
 * owns it. attachBossBar reuses the bar if the same boss asks again, and otherwise replaces
 * another boss's bar with a new one. forgetBossBar and isCurrentBossBar match on both the exact
 * bar instance and the owner UUID, so a stale entity or bar cannot remove or claim a newer one.
 * Every access locks the map itself.
 */
package uz.echoes.boss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;

import uz.echoes.entity.EchoWardenMonarchEntity;

public final class EchoBossBarManager {
    /**
     * Weak keys let an unloaded world's entry be collected. The synchronized blocks lock this same
     * map object, so a compound get-then-put cannot interleave with another caller.
     */
    private static final Map<class_3218, BossBarSlot> ACTIVE_BOSS_BARS =
        Collections.synchronizedMap(new WeakHashMap<>());

    private EchoBossBarManager() {
    }

    public static class_3213 attachBossBar(EchoWardenMonarchEntity boss) {
        if (!(boss.method_37908() instanceof class_3218 world)) {
            throw new IllegalStateException("Echo boss bar requires a ServerWorld");
        }

        synchronized (ACTIVE_BOSS_BARS) {
            BossBarSlot current = ACTIVE_BOSS_BARS.get(world);
            // Repeated attach calls from the same boss return the existing bar, so calling this
            // more than once is harmless.
            if (current != null && current.ownerUuid.equals(boss.method_5667())) {
                return current.bar;
            }

            // A bar owned by a different boss is displaced, and method_14094 is run on it before
            // the new slot overwrites it.
            if (current != null) {
                current.bar.method_14094();
            }

            class_3213 bar = new class_3213(
                class_2561.method_43470("Echo Warden Monarch").method_27692(class_124.field_1062),
                class_1259.class_1260.field_5780,
                class_1259.class_1261.field_5795
            );
            float maxHealth = boss.method_6063();
            // Progress is health divided by max health, clamped to 0..1. For example, 150 of 300
            // gives 0.5. A max health of zero or less yields 0 and avoids dividing by zero.
            bar.method_5408(maxHealth <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, boss.method_6032() / maxHealth)));
            ACTIVE_BOSS_BARS.put(world, new BossBarSlot(boss.method_5667(), bar));
            return bar;
        }
    }

    public static void forgetBossBar(EchoWardenMonarchEntity boss, class_3213 bar) {
        if (boss == null || bar == null) {
            return;
        }

        synchronized (ACTIVE_BOSS_BARS) {
            // The bar is compared by identity (==), so an equal-looking bar from an earlier attach
            // does not match.
            ACTIVE_BOSS_BARS.entrySet().removeIf(entry -> {
                BossBarSlot current = entry.getValue();
                if (current != null && current.bar == bar && current.ownerUuid.equals(boss.method_5667())) {
                    current.bar.method_14094();
                    return true;
                }
                return false;
            });
        }
    }

    public static boolean isCurrentBossBar(EchoWardenMonarchEntity boss, class_3213 bar) {
        // A non-server world cannot hold an entry, so it reports false without locking.
        if (boss == null || bar == null || !(boss.method_37908() instanceof class_3218 world)) {
            return false;
        }

        synchronized (ACTIVE_BOSS_BARS) {
            BossBarSlot current = ACTIVE_BOSS_BARS.get(world);
            return current != null && current.bar == bar && current.ownerUuid.equals(boss.method_5667());
        }
    }

    public static void clearAllBossBars() {
        synchronized (ACTIVE_BOSS_BARS) {
            // Iterating over a copy keeps the bar calls separate from the map, which clear() then
            // empties.
            for (BossBarSlot slot : new ArrayList<>(ACTIVE_BOSS_BARS.values())) {
                if (slot != null && slot.bar != null) {
                    slot.bar.method_14094();
                }
            }
            ACTIVE_BOSS_BARS.clear();
        }
    }

    /**
     * Pairs a bar with the UUID of its owning boss entity, used for ownership checks.
     */
    private record BossBarSlot(UUID ownerUuid, class_3213 bar) {
    }
}
