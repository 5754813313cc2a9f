// Stand-in for Minecraft 1.21.3 (not served here): LivingEntity, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// LivingEntity: health, status effects, damage (invulnerability ticks, resistance, absorption, shield), attackers, item use, gravity, death.
public abstract class class_1309 extends class_1297 {
    protected float health, maxHealth, absorption, lastDamageTaken;
    protected int hurtTime, timeUntilRegen, deathTime;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private class_1309 attacker, attacking;
    private int lastAttackedTime, lastAttackTime;
    protected class_1799 activeItem = class_1799.field_8037;
    protected class_1268 activeHand = class_1268.field_5808;
    protected int itemUseTimeLeft;
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    protected final class_4095<?> brain = new class_4095<>();
    protected boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5135.method_26873(type); // as the game's attribute container, it needs its type's defaults
        if (defaults == null) throw new IllegalStateException("No default attributes for " + type);
        maxHealth = health = (float) defaults.maxHealth();
    }

    /**
     * These are fixed values for every type unless a subclass overrides them, while the game reads
     * each type's movement speed and knockback resistance attributes (a zombie's speed is 0.23).
     */
    protected double movementSpeed() { return 0.25; }
    protected double knockbackResistance() { return 0.0; }

    public float method_6032() { return health; } // LivingEntity.getHealth
    public void method_6033(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); } // LivingEntity.setHealth
    public float method_6063() { return maxHealth; } // LivingEntity.getMaxHealth
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); } // LivingEntity.heal
    @Override public boolean method_5805() { return !removed && health > 0; } // Entity.isAlive
    public boolean method_29504() { return health <= 0; } // LivingEntity.isDead
    public boolean method_6109() { return false; } // LivingEntity.isBaby
    public class_4095<?> method_18868() { return brain; } // LivingEntity.getBrain
    public class_1309 method_6065() { return attacker; } // LivingEntity.getAttacker
    public class_1309 method_6052() { return attacking; } // LivingEntity.getAttacking
    public void method_6015(class_1309 attacker) { this.attacker = attacker; lastAttackedTime = field_6012; } // LivingEntity.setAttacker

    public boolean method_18395(class_1309 target) { // LivingEntity.canTarget
        // Difficulty is not checked here, while the game refuses player targets on Peaceful.
        return target.method_5805() && !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    // Status effects
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); } // LivingEntity.addStatusEffect
    public boolean method_37222(class_1293 effect, class_1297 source) { // LivingEntity.addStatusEffect
        if (!method_6049(effect)) return false;
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && !effect.betterThan(old)) return false;
        if (old != null) onEffectRemoved(old);
        effects.put(effect.method_5579(), effect);
        if (effect.method_5579() == class_1294.field_5898) absorption = Math.max(absorption, 4 * (effect.method_5578() + 1));
        return true;
    }
    /**
     * This always gives true in the stub, while the game refuses some effects by entity type tags,
     * such as poison and regeneration for undead types.
     */
    public boolean method_6049(class_1293 effect) { return true; } // LivingEntity.canHaveStatusEffect
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); } // LivingEntity.hasStatusEffect
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); } // LivingEntity.getStatusEffect
    public boolean method_6016(class_6880<class_1291> effect) { // LivingEntity.removeStatusEffect
        class_1293 old = effects.remove(effect);
        if (old != null) onEffectRemoved(old);
        return old != null;
    }
    public boolean method_6012() { // LivingEntity.clearStatusEffects
        boolean any = !effects.isEmpty();
        for (class_1293 e : new ArrayList<>(effects.values())) method_6016(e.method_5579());
        return any;
    }
    private void onEffectRemoved(class_1293 effect) {
        if (effect.method_5579() == class_1294.field_5898) absorption = 0;
    }
    private int amplifier(class_6880<class_1291> effect) { class_1293 e = effects.get(effect); return e == null ? -1 : e.method_5578(); }

    // Host: movement speed with Speed (+20% a level) and Slowness (-15% a level).
    public double speed() { return movementSpeed() * Math.max(0, 1 + 0.2 * (amplifier(class_1294.field_5904) + 1) - 0.15 * (amplifier(class_1294.field_5909) + 1)); }

    // Hands and item use
    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; } // LivingEntity.getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; } // LivingEntity.setStackInHand
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); } // LivingEntity.getMainHandStack
    public void method_6019(class_1268 hand) { // LivingEntity.setCurrentHand
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7935(this);
    }
    public boolean method_6115() { return !activeItem.method_7960(); } // LivingEntity.isUsingItem
    public class_1799 method_6030() { return activeItem; } // LivingEntity.getActiveItem
    public int method_6048() { return method_6115() ? activeItem.method_7935(this) - itemUseTimeLeft : 0; } // LivingEntity.getItemUseTime
    public void method_6021() { activeItem = class_1799.field_8037; itemUseTimeLeft = 0; } // LivingEntity.clearActiveItem
    public void method_6075() { // LivingEntity.stopUsingItem
        if (method_6115()) activeItem.method_7949(world, this, itemUseTimeLeft);
        method_6021();
    }
    public boolean method_6039() { // LivingEntity.isBlocking
        return method_6115() && activeItem.method_7976() == class_1839.field_8949 && method_6048() >= 5;
    }

    private void tickActiveItem() {
        if (!method_6115()) return;
        class_1799 held = method_5998(activeHand);
        if (held.method_7909() != activeItem.method_7909()) { method_6021(); return; }
        activeItem = held;
        if (--itemUseTimeLeft == 0) {
            class_1799 result = activeItem.method_7909().method_7861(activeItem, world, this);
            method_6021();
            method_6122(activeHand, result);
        }
    }

    // Damage
    public boolean method_5679(class_3218 world, class_1282 source) { // LivingEntity.isInvulnerableTo
        String type = source.method_5525();
        return removed || method_5753() && (type.equals("on_fire") || type.equals("in_fire") || type.equals("lava"));
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { // Entity.damage
        if (method_5679(world, source) || health <= 0 || amount <= 0) return false;
        if (method_6039() && blocksFrom(source)) {
            method_6056(amount);
            if (source.method_5529() instanceof class_1309 a) takeShieldHit(a);
            return false;
        }
        boolean fresh = timeUntilRegen <= 10;
        if (!fresh) {
            if (amount <= lastDamageTaken) return false;
            applyDamage(world, source, amount - lastDamageTaken);
        } else {
            timeUntilRegen = 20;
            hurtTime = 10;
            applyDamage(world, source, amount);
        }
        lastDamageTaken = amount;
        class_1297 a = source.method_5529();
        if (a instanceof class_1309 living) {
            method_6015(living);
            living.attacking = this;
            living.lastAttackTime = living.field_6012;
        }
        if (fresh && a != null) method_6005(0.4, a.method_23317() - x, a.method_23321() - z);
        world.method_8421(this, (byte) 2);
        if (health <= 0) method_6078(source);
        return true;
    }

    protected void applyDamage(class_3218 world, class_1282 source, float amount) {
        // The game also lowers damage by armor and protection enchantments, while this stub lowers
        // it only by Resistance and absorption.
        if (!source.bypassesInvulnerability() && method_6059(class_1294.field_5907)) amount = Math.max(0, amount * (25 - (amplifier(class_1294.field_5907) + 1) * 5) / 25.0F);
        float left = Math.max(amount - absorption, 0);
        absorption = Math.max(0, absorption - (amount - left));
        health = Math.max(0, health - left);
    }

    private boolean blocksFrom(class_1282 source) {
        class_1297 from = source.method_5526() != null ? source.method_5526() : source.method_5529();
        if (from == null || source.bypassesInvulnerability()) return false;
        class_243 look = method_5720();
        return (from.method_23317() - x) * look.field_1352 + (from.method_23321() - z) * look.field_1350 > 0;
    }

    protected void method_6056(float amount) { } // LivingEntity.damageShield
    protected void takeShieldHit(class_1309 attacker) { }

    public void method_6005(double strength, double dx, double dz) { // LivingEntity.takeKnockback
        strength *= 1 - knockbackResistance();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (strength <= 0 || len < 1.0E-5) return;
        vx = vx / 2 - dx / len * strength;
        vz = vz / 2 - dz / len * strength;
        if (onGround) vy = Math.min(0.4, vy / 2 + strength);
    }

    @Override public void method_5768(class_3218 world) { method_64397(world, world.method_48963().genericKill(), Float.MAX_VALUE); } // Entity.kill

    public void method_6078(class_1282 source) { // LivingEntity.onDeath
        if (dead) return;
        dead = true;
        if (world instanceof class_3218 sw) {
            dropLoot(sw, source);
            if (attacker instanceof class_1657 && field_6012 - lastAttackedTime < 100 && xpReward() > 0) class_1303.method_31493(sw, method_19538(), xpReward());
            sw.method_8421(this, (byte) 3);
        }
    }

    protected void dropLoot(class_3218 world, class_1282 source) { }
    protected int xpReward() { return 0; }

    @Override
    public void method_5773() { // Entity.tick
        super.method_5773();
        if (world == null || world.method_8608() || removed) return;
        class_3218 sw = (class_3218) world;
        if (health > 0) {
            if (method_5757()) method_64397(sw, sw.method_48963().inWall(), 1.0F);
            if (fireTicks > 0 && fireTicks % 20 == 0 && !method_5753()) method_64397(sw, sw.method_48963().onFire(), 1.0F);
            if (y < world.method_31607() - 64) method_64397(sw, sw.method_48963().outOfWorld(), 4.0F);
        }
        if (hurtTime > 0) hurtTime--;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (health <= 0) {
            if (++deathTime >= 20 && !(this instanceof class_1657)) method_31472();
            return;
        }
        for (class_1293 e : new ArrayList<>(effects.values())) if (!e.tick()) method_6016(e.method_5579());
        brain.tick();
        tickActiveItem();
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        if (attacking != null && (!attacking.method_5805() || field_6012 - lastAttackTime > 100)) attacking = null;
        tickAi();
        travel();
    }

    protected void tickAi() { }

    protected void travel() {
        if (method_5740()) {
            move(vx, vy, vz);
            vx *= 0.91; vy *= 0.91; vz *= 0.91;
            return;
        }
        float fallen = field_6017;
        move(vx, vy, vz);
        if (onGround && fallen > 3) method_64397((class_3218) world, ((class_3218) world).method_48963().fall(), (float) Math.ceil(fallen - 3));
        vy = (vy - 0.08) * 0.98;
        double f = onGround ? 0.546 : 0.91;
        vx *= f;
        vz *= f;
    }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        // Max health and other attributes are not saved here, while the game also writes an
        // attributes list.
        nbt.method_10548("Health", health);
        nbt.method_10548("AbsorptionAmount", absorption);
        nbt.method_10575("HurtTime", (short) hurtTime);
        nbt.method_10575("DeathTime", (short) deathTime);
        if (!effects.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1293 e : effects.values()) list.add(e.writeNbt());
            nbt.method_10566("active_effects", list);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) { // Entity.readCustomDataFromNbt
        absorption = nbt.method_10583("AbsorptionAmount");
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        hurtTime = nbt.method_10568("HurtTime");
        deathTime = nbt.method_10568("DeathTime");
        effects.clear();
        class_2499 list = nbt.method_10554("active_effects", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1293 e = class_1293.fromNbt(list.method_10602(i));
            if (e != null) effects.put(e.method_5579(), e);
        }
    }
}
