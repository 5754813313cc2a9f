// Stand-in for Minecraft 1.21.3 (not served here): WardenEntity, with only the members the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

// WardenEntity: 500 health, 30 melee; anger per entity (80 = angry) makes it target the angriest; a darkness pulse every 6 seconds.
public class class_7260 extends class_1588 {
    public class_7094 field_38168 = new class_7094(); // WardenEntity.roaringAnimationState
    private final Map<class_1297, Integer> anger = new LinkedHashMap<>();

    public class_7260(class_1299<? extends class_7260> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_42221() { return class_1588.method_26918().maxHealth(500.0); } // WardenEntity.addAttributes

    @Override protected double movementSpeed() { return 0.3; }
    @Override protected double knockbackResistance() { return 1.0; }
    /**
     * The game's warden also has an attack knockback of 1.5, which this stub leaves out.
     */
    @Override protected float attackDamage() { return 30.0F; }

    /**
     * The listening flag is ignored here; in the game it plays the warden's listening sound, and
     * the game also drops a non-player attack target once a player's anger reaches angry.
     */
    public void method_42212(class_1297 entity, int amount, boolean listening) { // WardenEntity.increaseAngerAt
        if (world.method_8608() || entity == null || entity == this || !entity.method_5805() || entity.method_5864() == class_1299.field_38095) return;
        if (entity instanceof class_1657 p && (p.method_7337() || p.method_7325())) return;
        anger.merge(entity, amount, (a, b) -> Math.min(150, a + b));
    }

    // The angriest living entity it may target, when at least angry (80).
    public class_1309 getAngriest() {
        class_1309 best = null;
        int most = 79;
        for (Map.Entry<class_1297, Integer> e : anger.entrySet()) {
            if (e.getValue() > most && e.getKey() instanceof class_1309 l && l.method_5805() && l.method_37908() == world && method_18395(l)) { best = l; most = e.getValue(); }
        }
        return best;
    }

    public static void method_42204(class_3218 world, class_243 pos, class_1297 entity, int range) { // WardenEntity.addDarknessToClosePlayers
        for (class_1657 player : world.method_18456()) {
            if (player.method_7337() || player.method_7325() || player.method_19538().method_1025(pos) > range * (double) range) continue;
            class_1293 current = player.method_6112(class_1294.field_38092);
            if (current == null || current.method_5584() < 200) player.method_37222(new class_1293(class_1294.field_38092, 260, 0, false, false), entity);
        }
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { // Entity.damage
        boolean hit = super.method_64397(world, source, amount);
        if (hit && source.method_5529() instanceof class_1309 attacker) method_42212(attacker, 100, false);
        return hit;
    }

    @Override
    protected void dropLoot(class_3218 world, class_1282 source) { // the vanilla warden's loot: a sculk catalyst
        if (type == class_1299.field_38095) class_2248.method_9577(world, method_24515(), new class_1799(class_7923.field_41178.method_63535(class_2960.method_60656("sculk_catalyst"))));
    }

    @Override
    protected void tickAi() {
        if (field_6012 % 20 == 0) anger.replaceAll((e, a) -> a - 1);
        anger.entrySet().removeIf(e -> e.getValue() <= 0 || e.getKey().method_31481());
        if (field_6012 % 120 == 0) method_42204((class_3218) world, method_19538(), this, 20);
        if (brain.method_18896(class_4140.field_38112)) return;
        class_1309 remembered = brain.method_18904(class_4140.field_22355).orElse(null);
        if (remembered != null && remembered.method_5805() && method_18395(remembered)) method_5980(remembered);
        else {
            brain.method_18875(class_4140.field_22355);
            class_1309 angriest = getAngriest();
            if (angriest != null && angriest != method_5968()) {
                method_5980(angriest);
                brain.method_18878(class_4140.field_38108, angriest);
                field_38168.method_41322(field_6012);
            }
        }
        if (method_5968() == null) field_38168.method_41325();
        super.tickAi();
    }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        super.method_5652(nbt);
        class_2499 list = new class_2499();
        anger.forEach((e, a) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("uuid", e.method_5667());
            entry.method_10569("anger", a);
            list.add(entry);
        });
        class_2487 angerNbt = new class_2487();
        angerNbt.method_10566("suspects", list);
        nbt.method_10566("anger", angerNbt);
    }
}
