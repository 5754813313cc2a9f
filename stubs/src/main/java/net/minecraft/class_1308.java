// Stand-in for Minecraft 1.21.3 (not served here): MobEntity, with only the members the mod calls.
package net.minecraft;

// MobEntity: goal selectors run each tick, a target chased and hit in melee when the mob has an attack, navigation, persistence, leash flag.
public abstract class class_1308 extends class_1309 {
    public class_1355 field_6185 = new class_1355(); // MobEntity.targetSelector
    public class_1355 field_6201 = new class_1355(); // MobEntity.goalSelector
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    protected boolean persistent;
    private int attackCooldown;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.method_8608()) method_5959();
    }

    protected void method_5959() { } // MobEntity.initGoals
    public class_1309 method_5968() { return target; } // Angerable.getTarget
    public void method_5980(class_1309 target) { this.target = target; } // MobEntity.setTarget
    public class_1408 method_5942() { return navigation; } // MobEntity.getNavigation
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) { return data; } // MobEntity.initialize
    public void method_5971() { persistent = true; } // MobEntity.setPersistent
    /**
     * This stub gives true only to monsters, while the game's MobEntity returns true for any mob.
     */
    public boolean method_5974(double distanceSquared) { return this instanceof class_1569; } // MobEntity.canImmediatelyDespawn
    public boolean method_5931() { return !method_60953(); } // Leashable.canBeLeashed
    public boolean method_60953() { return false; } // Leashable.isLeashed
    protected float attackDamage() { return 0; }
    public class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // MobEntity.interactMob

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return method_5992(player, hand); } // Entity.interact

    public boolean method_6121(class_3218 world, class_1297 target) { // MobEntity.tryAttack
        return target.method_64397(world, world.method_48963().method_48812(this), attackDamage());
    }

    @Override
    protected void tickAi() {
        if (!persistent && checkDespawn()) return;
        if (target != null && (!target.method_5805() || target.method_37908() != world || !method_18395(target))) target = null;
        field_6185.tick();
        field_6201.tick();
        // The game's MobEntity has no built-in chase or melee, since that comes from goals such as
        // a melee attack goal; here any mob with attack damage chases its target and hits it every
        // 20 ticks.
        if (target != null && attackDamage() > 0) {
            double reach = Math.pow(method_5864().method_17685() * 2.0, 2) + target.method_5864().method_17685();
            if (method_5858(target) <= reach) {
                navigation.method_6340();
                if (attackCooldown <= 0) {
                    method_6121((class_3218) world, target);
                    attackCooldown = 20;
                }
            } else if (navigation.target() != target) navigation.method_6335(target, 1.0);
        }
        if (attackCooldown > 0) attackCooldown--;
        navigation.tick();
    }

    // Far from every player (over 128 blocks) a mob that may despawn is discarded.
    private boolean checkDespawn() {
        double best = Double.MAX_VALUE;
        for (class_1657 p : world.method_18456()) if (!p.method_7325()) best = Math.min(best, method_5858(p));
        // The game also discards a mob at random beyond 32 blocks, while this stub only checks the
        // 128-block distance.
        if (best == Double.MAX_VALUE || best <= 128 * 128 || !method_5974(best)) return false;
        method_31472();
        return true;
    }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    public void method_5749(class_2487 nbt) { // Entity.readCustomDataFromNbt
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
    }
}
