/*
 * A pet warden bound to one owner by UUID and by entity tags. Its tick override does its extra
 * work on the server. It clears three brain memories both before and after the base tick, and
 * re-applies a commanded attack target before the base brain runs. On a staggered schedule it then
 * checks the owner's recent combatants every 2 ticks and does a wider defence every 20. Every 10
 * ticks it also follows or teleports to the owner, moves out of solid blocks and emits a particle
 * aura. Players and other pet wardens are never accepted as targets. EchoDimensionPersistentState
 * records one active pet per owner, and any other pet of that owner removes itself.
 */
package uz.echoes.entity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_7260;
import net.minecraft.class_8111;

import uz.echoes.registry.ModParticles;
import uz.echoes.world.EchoDimensionPersistentState;
import uz.echoes.world.EchoWardenPetManager;

public class EchoPetWardenEntity extends class_7260 {
    private static final String OWNER_KEY = "eovs32_pet_owner";
    private static final String SITTING_KEY = "eovs32_pet_sitting";
    /**
     * Distances are kept squared to match method_5858's squared distance. 16 blocks squared is
     * 256.
     */
    private static final double DEFAULT_FOLLOW_RADIUS_SQ = 16.0 * 16.0;
    /**
     * While a horn boost lasts, the pet starts pathing only once the owner is farther than 64
     * blocks.
     */
    private static final double HORN_FOLLOW_RADIUS_SQ = 64.0 * 64.0;
    /**
     * Beyond 80 blocks, and only when method_60953 is false, the pet teleports next to the owner
     * instead of walking.
     */
    private static final double TELEPORT_RADIUS_SQ = 80.0 * 80.0;
    private static final double DEFAULT_HEARING_RADIUS = 72.0;
    private static final double HORN_HEARING_RADIUS = 160.0;

    private UUID ownerUuid;
    private boolean sitting;
    /**
     * Ticks left of the goat horn boost. It is set to 1800 (90 seconds at 20 ticks per second) and
     * counted down once per server tick.
     */
    private int hornBoostTicks;
    /**
     * Grows by 10 per behaviour step. The aura fires when it reaches 60, which is every sixth
     * step, or roughly every 60 ticks.
     */
    private int auraTicks;
    private int behaviorTicks;
    /**
     * Target chosen by commandAttack, held while commandedTargetTicks is positive and re-applied
     * before each base tick.
     */
    private class_1309 commandedTarget;
    private int commandedTargetTicks;

    /**
     * Every instance gets PET_TAG at construction. The owner-specific tag is added separately, by
     * setOwner or on load.
     */
    public EchoPetWardenEntity(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
        method_5780(EchoWardenPetManager.PET_TAG);
        method_5880(false);
        method_5971();
    }

    /**
     * The owner must be non-null. Its UUID is also mirrored into an owner-specific tag.
     */
    public void setOwner(class_1657 owner) {
        ownerUuid = owner.method_5667();
        method_5780(EchoWardenPetManager.ownerTag(owner));
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    /**
     * Finds the owner by scanning the players of this server world. Returns null off a server
     * world, or when no player in that list has the stored UUID.
     */
    public class_1657 getOwner() {
        if (ownerUuid == null || !(method_37908() instanceof class_3218 world)) {
            return null;
        }
        for (class_1657 player : world.method_18456()) {
            if (ownerUuid.equals(player.method_5667())) {
                return player;
            }
        }
        return null;
    }

    public boolean isSitting() {
        return sitting;
    }

    /**
     * Sitting down also clears the current target with method_5980(null).
     */
    public void setSitting(boolean sitting) {
        this.sitting = sitting;
        if (sitting) {
            method_5980(null);
        }
    }

    /**
     * Also stands the pet up, so it follows with the larger horn radius and the faster speed.
     */
    public void boostFromGoatHorn() {
        hornBoostTicks = 1800;
        sitting = false;
    }

    @Override
    public void method_5773() {
        // On the server only, clear the memories and restore the commanded target before the base
        // tick, so the base brain sees that target.
        if (!method_37908().method_8608()) {
            clearPetRoarState();
            refreshCommandedCombatTargetBeforeBrain();
        }
        super.method_5773();
        field_38168.method_41325();
        // Everything below this point runs server-side only.
        if (method_37908().method_8608()) return;
        clearPetRoarState();
        method_5855(method_5748());
        method_5646();
        if (field_6012 % 20 == 0) method_6012();
        if (hornBoostTicks > 0) hornBoostTicks--;
        // Once the timer reaches zero the commanded target is dropped. At the next tick's start,
        // refreshCommandedCombatTargetBeforeBrain also finds no time left and clears it.
        if (commandedTargetTicks > 0) {
            commandedTargetTicks--;
        } else {
            commandedTarget = null;
        }

        // behaviorTicks drives the schedule. Even ticks check for immediate threats, every 10th
        // tick runs the identity, rescue, pacify, follow and aura steps, and every 20th tick also
        // runs the wider defence.
        behaviorTicks++;
        class_3218 serverWorld = (class_3218) method_37908();
        class_1657 owner = getOwner();

        if (owner != null && behaviorTicks % 2 == 0) defendOwnerImmediate(owner);
        if (behaviorTicks % 10 != 0) return;
        // A pet that is not its owner's active pet has just removed itself, so the remaining steps
        // are skipped.
        if (!validateActivePetIdentity(serverWorld)) return;
        rescueFromSolidCollision(serverWorld);
        pacifyInvalidTargets();

        if (owner != null) {
            if (!sitting) keepNearOwner(serverWorld, owner);
            if (behaviorTicks % 20 == 0) defendOwner(serverWorld, owner);
            spawnOwnerAura(serverWorld, owner);
        }
    }

    /**
     * Target filter: players and pet wardens are always rejected. A Monarch is accepted only while
     * method_5805 holds, and anything else is left to EchoWardenPetManager.isValidCombatTarget.
     */
    @Override
    public boolean method_18395(class_1309 target) {
        if (target instanceof class_1657 || EchoWardenPetManager.isPetWarden(target)) {
            return false;
        }
        if (target instanceof EchoWardenMonarchEntity) {
            return target.method_5805();
        }
        return EchoWardenPetManager.isValidCombatTarget(this, target);
    }

    /**
     * Anger toward players and pet wardens is dropped here. commandAttack calls the super version
     * directly.
     */
    @Override
    public void method_42212(class_1297 entity, int amount, boolean triggerWarning) {
        if (entity instanceof class_1657 || EchoWardenPetManager.isPetWarden(entity)) return;
        super.method_42212(entity, amount, triggerWarning);
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        return false;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    /**
     * The first pet of an owner to check in claims the active slot in persistent state. Any other
     * pet with the same owner removes itself with method_31472 and returns false. Pets without an
     * owner always pass.
     */
    private boolean validateActivePetIdentity(class_3218 world) {
        if (ownerUuid == null) return true;

        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        UUID activePetUuid = state.getActivePetUuid(ownerUuid);
        if (activePetUuid == null) {
            state.setActivePetUuid(ownerUuid, method_5667());
            return true;
        }
        if (!method_5667().equals(activePetUuid)) {
            method_31472();
            return false;
        }
        return true;
    }

    private void clearPetRoarState() {
        method_18868().method_18875(class_4140.field_38108);
        method_18868().method_18875(class_4140.field_38113);
        method_18868().method_18875(class_4140.field_38104);
    }

    /**
     * Returns true up front for sources of either of the two listed damage types. Any other source
     * defers to the base rule.
     */
    @Override
    public boolean method_5679(class_3218 world, class_1282 source) {
        if (source != null && (source.method_49708(class_8111.field_42340) || source.method_49708(class_8111.field_42342))) {
            return true;
        }
        return super.method_5679(world, source);
    }

    /**
     * Stores the owner only when one is set, and always stores the sitting flag, under the
     * mod-prefixed keys that method_5749 reads back.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927(OWNER_KEY, ownerUuid);
        nbt.method_10556(SITTING_KEY, sitting);
    }

    /**
     * Tags are re-added on load because they derive from the stored owner. A missing sitting key
     * reads as false.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928(OWNER_KEY)) ownerUuid = nbt.method_25926(OWNER_KEY);
        sitting = nbt.method_10577(SITTING_KEY);
        method_5780(EchoWardenPetManager.PET_TAG);
        if (ownerUuid != null) {
            method_5780(EchoWardenPetManager.ownerTag(ownerUuid));
        }
    }

    /**
     * Runs only when method_5757 is true. It moves the pet to the first safe column found near its
     * block position, centres it in that block, sets pitch to 0 and zeroes velocity and
     * field_6017.
     */
    private void rescueFromSolidCollision(class_3218 world) {
        if (!method_5757()) return;
        class_2338 origin = method_24515();
        class_2338 safe = findSafeSurfacePosition(world, origin);
        if (safe == null) return;
        method_5808(
                safe.method_10263() + 0.5,
                safe.method_10264(),
                safe.method_10260() + 0.5,
                method_36454(),
                0.0F
        );
        method_18800(0.0, 0.0, 0.0);
        field_6017 = 0.0F;
    }

    /**
     * Scans square rings of growing radius from 0 to 4, up to 81 columns, nearest ring first. Each
     * column tries only the heightmap surface Y, clamped to at least one above the world bottom.
     * Returns null when no column passes.
     */
    private class_2338 findSafeSurfacePosition(class_3218 world, class_2338 origin) {
        for (int radius = 0; radius <= 4; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Only scan the outer ring of the current radius
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                    int x = origin.method_10263() + dx;
                    int z = origin.method_10260() + dz;
                    int y = Math.max(
                            world.method_31607() + 1,
                            world.method_8624(class_2902.class_2903.field_13203, x, z)
                    );
                    class_2338 feet = new class_2338(x, y, z);
                    if (isSafeStandingPosition(world, feet)) return feet;
                }
            }
        }
        return null;
    }

    /**
     * A spot is safe when the block below has a non-empty collision shape and the three blocks
     * from the feet upward all have empty shapes, giving three blocks of headroom.
     */
    private boolean isSafeStandingPosition(class_3218 world, class_2338 feet) {
        class_2338 floor = feet.method_10074();
        if (world.method_8320(floor).method_26220(world, floor).method_1110()) return false;
        for (int dy = 0; dy < 3; dy++) {
            class_2338 pos = feet.method_10086(dy);
            if (!world.method_8320(pos).method_26220(world, pos).method_1110()) return false;
        }
        return true;
    }
    /**
     * When method_60953 is true, the pet neither teleports nor uses the horn radius. It only paths
     * at speed 1.15 once the owner is beyond 16 blocks.
     */
    private void keepNearOwner(class_3218 world, class_1657 owner) {
        double distSq = method_5858(owner);
        if (method_60953()) {
            if (distSq > DEFAULT_FOLLOW_RADIUS_SQ) {
                method_5942().method_6335(owner, 1.15);
            }
            return;
        }
        // The teleport check comes before the follow radius, so at 90 blocks, for example, the pet
        // jumps rather than walks, even while horn-boosted.
        if (distSq > TELEPORT_RADIUS_SQ) {
            class_2338 pos = EchoWardenPetManager.findSafeSummonPos(world, owner.method_24515());
            method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, owner.method_36454(), 0.0F);
            EchoWardenPetManager.spawnBondParticles(world, pos, 36);
            return;
        }
        double followRadiusSq = hornBoostTicks > 0 ? HORN_FOLLOW_RADIUS_SQ : DEFAULT_FOLLOW_RADIUS_SQ;
        if (distSq > followRadiusSq) {
            method_5942().method_6335(owner, hornBoostTicks > 0 ? 1.55 : 1.15);
        }
    }

    /**
     * Takes the first candidate that passes isSafePetTarget, in this order: the owner's target,
     * the owner's attacker, then the pet's own attacker. If none passes, it does nothing.
     */
    private void defendOwnerImmediate(class_1657 owner) {
        class_1309 threat = owner.method_6052();
        if (!EchoWardenPetManager.isSafePetTarget(this, threat)) threat = owner.method_6065();
        if (!EchoWardenPetManager.isSafePetTarget(this, threat)) threat = method_6065();
        if (!EchoWardenPetManager.isSafePetTarget(this, threat)) return;
        commandAttack(threat);
    }

    /**
     * Stands the pet up and holds the target for 300 ticks (15 seconds). It sets the target and
     * two brain memories, adds anger of 160 while horn-boosted or 100 otherwise, then paths toward
     * the threat faster when boosted.
     */
    private void commandAttack(class_1309 threat) {
        sitting = false;
        commandedTarget = threat;
        commandedTargetTicks = 15 * 20;
        method_5980(threat);
        method_18868().method_18878(class_4140.field_22355, threat);
        method_18868().method_18878(class_4140.field_22333, threat.method_5667());
        super.method_42212(threat, hornBoostTicks > 0 ? 160 : 100, false);
        method_5942().method_6335(threat, hornBoostTicks > 0 ? 1.65 : 1.35);
    }

    /**
     * While the timer runs and the target still passes isSafePetTarget, re-applies it to the
     * target and both memories. Otherwise it clears both fields, so a dead or invalid target is
     * dropped.
     */
    private void refreshCommandedCombatTargetBeforeBrain() {
        class_1309 threat = commandedTarget;
        if (commandedTargetTicks > 0 && EchoWardenPetManager.isSafePetTarget(this, threat)) {
            method_5980(threat);
            method_18868().method_18878(class_4140.field_22355, threat);
            method_18868().method_18878(class_4140.field_22333, threat.method_5667());
            return;
        }
        commandedTarget = null;
        commandedTargetTicks = 0;
    }

    /**
     * The nearest Monarch within DEFAULT_HEARING_RADIUS of the owner wins over every other threat.
     * Without one, the order is the owner's attacker, the owner's target, then the pet's attacker,
     * which differs from the order in defendOwnerImmediate. When there is no candidate, a leftover
     * target is cleared only if no commanded attack is active.
     */
    private void defendOwner(class_3218 world, class_1657 owner) {
        class_1309 currentTarget = method_5968();
        if (currentTarget instanceof class_1657 || EchoWardenPetManager.isPetWarden(currentTarget)) {
            method_5980(null);
            currentTarget = null;
        }
        class_1309 targetCandidate = EchoWardenPetManager.findNearestMonarch(
                world,
                owner,
                DEFAULT_HEARING_RADIUS
        );
        class_1309 ownerAttacker = owner.method_6065();
        class_1309 ownerTarget = owner.method_6052();
        class_1309 petAttacker = method_6065();
        if (targetCandidate == null && EchoWardenPetManager.isSafePetTarget(this, ownerAttacker)) {
            targetCandidate = ownerAttacker;
        } else if (targetCandidate == null && EchoWardenPetManager.isSafePetTarget(this, ownerTarget)) {
            targetCandidate = ownerTarget;
        } else if (targetCandidate == null && EchoWardenPetManager.isSafePetTarget(this, petAttacker)) {
            targetCandidate = petAttacker;
        }

        if (targetCandidate != null) {
            commandAttack(targetCandidate);
        } else if (currentTarget != null && commandedTarget == null) {
            method_5980(null);
        }
    }

    /**
     * Clears a player or pet-warden target together with one related brain memory.
     */
    private void pacifyInvalidTargets() {
        class_1309 target = method_5968();
        if (target instanceof class_1657 || EchoWardenPetManager.isPetWarden(target)) {
            method_5980(null);
            method_18868().method_18875(class_4140.field_22333);
        }
    }

    /**
     * Called on every 10th behaviour tick, so adding 10 reaches 60 after six calls. The owner's
     * UUID hash picks a hue in [0, 1) that offsets the four orbiting particles and sets the orbit
     * radius. For example, hue 0.5 gives radius 0.975, so each owner's pet shows a stable pattern.
     */
    private void spawnOwnerAura(class_3218 world, class_1657 owner) {
        auraTicks += 10;
        if (auraTicks < 60) return;
        auraTicks = 0;
        // floorMod keeps negative hash codes in the range 0 to 359 before scaling.
        double hue = Math.floorMod(owner.method_5667().hashCode(), 360) / 360.0;
        double radius = 0.8 + hue * 0.35;
        world.method_14199(ModParticles.WARDEN_PULSE, method_23317(), method_23318() + 1.55, method_23321(), 2, 0.1, 0.06, 0.1, 0.001);
        for (int i = 0; i < 4; i++) {
            double angle = Math.PI * 2.0 * i / 4.0 + hue;
            world.method_14199(
                    ModParticles.WARDEN_PULSE,
                    method_23317() + Math.cos(angle) * radius,
                    method_23318() + 1.2 + Math.sin(angle * 2.0) * 0.25,
                    method_23321() + Math.sin(angle) * radius,
                    1,
                    0.01,
                    0.02,
                    0.01,
                    0.0015
            );
        }
    }

    public boolean method_5931() {
        return true;
    }
}
