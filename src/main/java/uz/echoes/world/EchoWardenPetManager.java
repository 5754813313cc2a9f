/*
 * Binds warden pets to players and keeps them in line. summonOrRecallPet spawns an
 * EchoPetWardenEntity near a sculk shrieker, removes the player's earlier pet if it is found
 * nearby, and records the new UUID in EchoDimensionPersistentState. Once register has hooked
 * tickWorld, plain wardens carrying PET_TAG and an owner tag are checked once per 20 counted ticks
 * in the echo dimension, and for their owner they are pacified, pulled back and given a target.
 * Ownership comes either from the pet entity's owner UUID or from an owner tag built from
 * OWNER_PREFIX, and the public helpers share these lookups.
 */
package uz.echoes.world;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3902;
import net.minecraft.class_4140;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_8779;

import uz.echoes.entity.EchoPetWardenEntity;
import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.registry.ModEntities;
import uz.echoes.registry.ModParticles;

public final class EchoWardenPetManager {
    /**
     * Marks a plain warden as a pet; isPetWarden accepts any warden-type entity carrying it, even
     * without an owner tag.
     */
    public static final String PET_TAG = "eovs32_warden_pet";
    /**
     * An owner tag is this prefix followed by the owner's UUID string. markPet, ownerTag and
     * getTaggedOwnerUuid must all use the same prefix, or owners stop matching.
     */
    private static final String OWNER_PREFIX = "eovs32_owner_";
    /**
     * Half-width of every scan box, so pets and monarchs more than 64 blocks from the player's
     * bounding box on any axis are never found.
     */
    private static final double SEARCH_RADIUS = 64.0D;
    /**
     * Squared so it can be compared with squared distances without a square root: 16 * 16 = 256,
     * so nudging starts beyond 16 blocks.
     */
    private static final double FOLLOW_RADIUS_SQ = 16.0D * 16.0D;
    /**
     * 80 * 80 = 6400, so a tag-owned warden more than 80 blocks away is moved next to its owner
     * instead of nudged.
     */
    private static final double TELEPORT_RADIUS_SQ = 80.0D * 80.0D;
    /**
     * Read once when the class is initialized, so the property has to be set before this class is
     * first used.
     */
    private static final boolean ENABLE_LEGACY_PET_MANAGER = Boolean.parseBoolean(System.getProperty("eovs32.enableLegacyPetManager", "false"));

    /**
     * Shared across calls and only advanced by echo-dimension ticks that pass the checks in
     * tickWorld.
     */
    private static int tickCounter = 0;

    private EchoWardenPetManager() {
    }

    public static void register() {
        if (!ENABLE_LEGACY_PET_MANAGER) {
            // Disabled by default; enabled via the eovs32.enableLegacyPetManager system property.
            return;
        }
        ServerTickEvents.END_WORLD_TICK.register(EchoWardenPetManager::tickWorld);
    }

    /**
     * Compares the block's registry id as text; a null state gives false.
     */
    public static boolean isSculkShrieker(class_2680 state) {
        if (state == null) {
            return false;
        }
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return id != null && id.toString().equals("minecraft:sculk_shrieker");
    }

    /**
     * The explicit null check keeps isWarden from being called on null; instanceof is already
     * false for null.
     */
    public static boolean isPetWarden(class_1297 entity) {
        return entity instanceof EchoPetWardenEntity
                || (entity != null && isWarden(entity) && entity.method_5752().contains(PET_TAG));
    }

    /**
     * The existing pet is looked up before the new one is spawned so the search cannot return the
     * new entity. Returns false if the entity cannot be created or the world refuses to add it; in
     * both cases the old pet is left in place. An older pet beyond SEARCH_RADIUS is not found and
     * so is not removed here, though the persistent record is overwritten with the new UUID.
     */
    public static boolean summonOrRecallPet(class_3218 world, class_1657 player, class_2338 shriekerPos) {
        class_1309 existing = findPetForOwner(world, player);
        class_2338 summonPos = findSafeSummonPos(world, shriekerPos);

        EchoPetWardenEntity pet = ModEntities.ECHO_PET_WARDEN.method_5883(world, class_3730.field_16461);
        if (pet == null) {
            return false;
        }

        pet.method_5808(summonPos.method_10263() + 0.5D, summonPos.method_10264(), summonPos.method_10260() + 0.5D, player.method_36454(), 0.0F);
        pet.method_5943(world, world.method_8404(summonPos), class_3730.field_16461, null);
        pet.setOwner(player);

        // Sets two brain memory entries, each with a lifetime given by the last argument, before
        // the pet enters the world.
        pet.method_18868().method_24525(class_4140.field_38112, class_3902.field_17274, 134L);
        pet.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 1200L);

        if (!world.method_8649(pet)) {
            return false;
        }

        // Removing the old pet only after a successful spawn means a failed spawn never leaves the
        // player without a pet.
        if (existing != null && existing != pet) {
            existing.method_31472();
        }

        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        state.setActivePetUuid(player.method_5667(), pet.method_5667());

        spawnBondParticles(world, summonPos, 96);
        player.method_7353(class_2561.method_43470("\u00a7aThe shrieker binds an Echo Pet Warden to your echo."), true);

        // The advancement criterion is granted only to server players, and only if the advancement
        // exists on this server.
        if (player instanceof class_3222 serverPlayer) {
            class_2960 advId = class_2960.method_60655("eovs32", "summon_pet_warden");
            class_8779 adv = world.method_8503().method_3851().method_12896(advId);
            if (adv != null) {
                serverPlayer.method_14236().method_12878(adv, "used_core_on_shrieker");
            }
        }

        return true;
    }

    /**
     * Runs after each world tick, but only in the echo dimension and never while the arena is
     * being generated.
     */
    private static void tickWorld(class_3218 world) {
        if (world == null || !world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            return;
        }

        if (EchoArenaAsyncBuilder.isGenerating(world)) {
            return;
        }

        tickCounter++;
        // floorMod keeps the remainder non-negative even if the counter wraps past
        // Integer.MAX_VALUE; work runs on counts 11, 31, 51 and so on.
        if (Math.floorMod(tickCounter, 20) != 11) {
            return;
        }

        for (class_1657 player : world.method_18456()) {
            class_238 box = player.method_5829().method_1014(SEARCH_RADIUS);

            // A warden close to several players is seen once per player, but the owner check below
            // makes it act only for its own owner.
            for (class_1309 warden : world.method_8390(class_1309.class, box, EchoWardenPetManager::isPetWarden)) {
                // EchoPetWardenEntity pets are left out of this loop; only tag-owned wardens are
                // handled here.
                if (warden instanceof EchoPetWardenEntity) {
                    continue;
                }

                String owner = getTaggedOwnerUuid(warden);
                if (owner != null && owner.equals(player.method_5667().toString())) {
                    pacifyPet(warden);
                    keepNearOwner(world, warden, player);
                    defendOwner(world, warden, player);
                }
            }
        }

    }

    /**
     * Three bands by squared 3D distance. Example: owner 30 blocks east and 40 north gives 2500,
     * between 256 and 6400, so the warden is pushed by (0.6 * 0.18, 0.02, 0.8 * 0.18) = (0.108,
     * 0.02, 0.144). Within 16 blocks nothing happens.
     */
    private static void keepNearOwner(class_3218 world, class_1309 warden, class_1657 owner) {
        double distSq = warden.method_5858(owner);
        if (distSq > TELEPORT_RADIUS_SQ) {
            class_2338 pos = findSafeSummonPos(world, owner.method_24515());
            warden.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, owner.method_36454(), 0.0F);
            spawnBondParticles(world, pos, 36);
            return;
        }

        if (distSq > FOLLOW_RADIUS_SQ) {
            double dx = owner.method_23317() - warden.method_23317();
            double dz = owner.method_23321() - warden.method_23321();
            double length = Math.sqrt(dx * dx + dz * dz);
            // Guards the division when the warden is almost directly above or below its owner.
            if (length > 0.001D) {
                warden.method_5762((dx / length) * 0.18D, 0.02D, (dz / length) * 0.18D);
            }
        }
    }

    /**
     * Picks a target in fixed priority: the nearest live monarch within 64 blocks of the owner,
     * then the owner's attacker, then the owner's target, then the pet's own attacker. Players and
     * pet wardens are never chosen. If nothing qualifies, any target left over is dropped, so the
     * pet only keeps targets that these rules pick.
     */
    private static void defendOwner(class_3218 world, class_1309 warden, class_1657 owner) {
        if (!(warden instanceof class_1308 mob)) {
            return;
        }

        class_1309 currentTarget = mob.method_5968();
        if (currentTarget instanceof class_1657 || isPetWarden(currentTarget)) {
            mob.method_5980(null);
            currentTarget = null;
        }

        class_1309 ownerAttacker = owner.method_6065();
        class_1309 ownerTarget = owner.method_6052();
        class_1309 petAttacker = mob.method_6065();
        class_1309 targetCandidate = null;

        EchoWardenMonarchEntity monarch = findNearestMonarch(world, owner, SEARCH_RADIUS);
        if (monarch != null) {
            targetCandidate = monarch;
        } else if (ownerAttacker != null && ownerAttacker.method_5805() && !(ownerAttacker instanceof class_1657) && !isPetWarden(ownerAttacker)) {
            targetCandidate = ownerAttacker;
        } else if (ownerTarget != null && ownerTarget.method_5805() && !(ownerTarget instanceof class_1657) && !isPetWarden(ownerTarget)) {
            targetCandidate = ownerTarget;
        } else if (petAttacker != null && petAttacker.method_5805() && !(petAttacker instanceof class_1657) && !isPetWarden(petAttacker)) {
            targetCandidate = petAttacker;
        }

        if (targetCandidate != null) {
            mob.method_5980(targetCandidate);
            if (mob instanceof class_7260 wardenMob) {
                wardenMob.method_42212(targetCandidate, 100, false);
            }
        } else if (currentTarget != null) {
            mob.method_5980(null);
        }
    }

    private static boolean isProtectiveTarget(class_1309 entity) {
        return entity instanceof class_1569 && !(entity instanceof class_1657) && !isPetWarden(entity);
    }
    
    /**
     * Compares squared distances to the owner; on a tie the first candidate listed is kept, and
     * null is returned when no live monarch is in the box.
     */
    public static EchoWardenMonarchEntity findNearestMonarch(class_3218 world, class_1657 owner, double radius) {
        class_238 box = owner.method_5829().method_1014(radius);
        EchoWardenMonarchEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (EchoWardenMonarchEntity candidate : world.method_8390(EchoWardenMonarchEntity.class, box, class_1309::method_5805)) {
            double distance = candidate.method_5858(owner);
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * Clears the target only when it is a player or another pet warden, and then also erases one
     * brain memory.
     */
    private static void pacifyPet(class_1309 warden) {
        if (warden instanceof class_1308 mob) {
            class_1309 target = mob.method_5968();
            if (target instanceof class_1657 || isPetWarden(target)) {
                mob.method_5980(null);
                warden.method_18868().method_18875(class_4140.field_22333);
            }
        }
    }

    /**
     * Returns the first match in scan order: an EchoPetWardenEntity matches by its owner UUID, and
     * any pet warden, including that entity, also matches by owner tag. Because the player's UUID
     * is the receiver of equals, a null owner UUID simply fails to match.
     */
    private static class_1309 findPetForOwner(class_3218 world, class_1657 owner) {
        class_238 box = owner.method_5829().method_1014(SEARCH_RADIUS);
        String ownerUuid = owner.method_5667().toString();

        for (class_1309 warden : world.method_8390(class_1309.class, box, EchoWardenPetManager::isPetWarden)) {
            if (warden instanceof EchoPetWardenEntity pet) {
                UUID id = pet.getOwnerUuid();
                if (owner.method_5667().equals(id)) {
                    return warden;
                }
            }

            String tag = getTaggedOwnerUuid(warden);
            if (ownerUuid.equals(tag)) {
                return warden;
            }
        }

        return null;
    }

    private static void markPet(class_1309 warden, class_1657 owner) {
        warden.method_5780(PET_TAG);
        warden.method_5780(OWNER_PREFIX + owner.method_5667().toString());
        warden.method_5880(false);
    }

    /**
     * Returns the owner UUID of the first owner tag seen, or null if there is none. With several
     * owner tags, which one is returned depends on set iteration order.
     */
    private static String getTaggedOwnerUuid(class_1297 entity) {
        Set<String> tags = entity.method_5752();
        for (String tag : tags) {
            if (tag.startsWith(OWNER_PREFIX)) {
                return tag.substring(OWNER_PREFIX.length());
            }
        }
        return null;
    }

    /**
     * Builds the same tag format that getTaggedOwnerUuid parses, for use by code that tags
     * wardens.
     */
    public static String ownerTag(class_1657 owner) {
        return OWNER_PREFIX + owner.method_5667().toString();
    }

    public static String ownerTag(UUID ownerUuid) {
        return OWNER_PREFIX + ownerUuid.toString();
    }

    public static boolean isSafePetTarget(class_1309 pet, class_1309 target) {
        return target != null
                && target.method_5805()
                && target != pet
                && !(target instanceof class_1657)
                && !isPetWarden(target);
    }

    /**
     * Tries the block above origin, then four neighbours at distance 1 and four at distance 2 on
     * that same layer. A spot is taken when it and the block above it are air and the block below
     * is not. Example: shrieker at (10, 64, 10) usually yields (10, 65, 10), since the shrieker
     * itself is the floor.
     */
    public static class_2338 findSafeSummonPos(class_3218 world, class_2338 origin) {
        class_2338[] candidates = new class_2338[] {
                origin.method_10084(),
                origin.method_10069(1, 1, 0),
                origin.method_10069(-1, 1, 0),
                origin.method_10069(0, 1, 1),
                origin.method_10069(0, 1, -1),
                origin.method_10069(2, 1, 0),
                origin.method_10069(-2, 1, 0),
                origin.method_10069(0, 1, 2),
                origin.method_10069(0, 1, -2)
        };

        for (class_2338 pos : candidates) {
            if (world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()
                    && !world.method_8320(pos.method_10074()).method_26215()) {
                return pos;
            }
        }

        // The fallback is the top of the origin column from the heightmap, raised to the world's
        // minimum Y; it is not tested for air.
        int surfaceY = Math.max(world.method_31607(), world.method_8624(class_2902.class_2903.field_13194, origin.method_10263(), origin.method_10260()));
        return new class_2338(origin.method_10263(), surfaceY, origin.method_10260());
    }

    /**
     * Places count particles on a ring centred 1.1 above the block. The radius cycles 0.9, 1.08,
     * 1.26, 1.44, 1.62 by i % 5, and the height rises and falls three times per lap by up to 0.45.
     * With 96 particles the angle step is 2π / 96, about 0.065 radians.
     */
    public static void spawnBondParticles(class_3218 world, class_2338 pos, int count) {
        double cx = pos.method_10263() + 0.5D;
        double cy = pos.method_10264() + 1.1D;
        double cz = pos.method_10260() + 0.5D;

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D * i) / Math.max(1, count);
            double radius = 0.9D + (i % 5) * 0.18D;
            double y = cy + Math.sin(angle * 3.0D) * 0.45D;
            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            world.method_14199(ModParticles.WARDEN_PULSE, x, y, z, 1, 0.015D, 0.025D, 0.015D, 0.0025D);
        }
    }

    /**
     * Matches on the entity type's registry id, so subclasses registered under other ids do not
     * count.
     */
    private static boolean isWarden(class_1297 entity) {
        return class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:warden");
    }

    /**
     * Monarchs are always valid once the player and pet checks pass. Otherwise the owner UUID
     * comes from the tag, but for EchoPetWardenEntity the entity's own owner UUID replaces it,
     * even when that is null. The owner must be a player in the warden's server world, and the
     * target must be exactly the owner's attacker, the owner's target or the warden's attacker.
     */
    public static boolean isValidCombatTarget(class_1309 warden, class_1309 target) {
        if (target == null || !target.method_5805()) return false;
        if (target instanceof class_1657) return false;
        if (isPetWarden(target)) return false;
        
        if (target instanceof EchoWardenMonarchEntity) return true;
        
        class_1657 owner = null;
        String ownerUuid = getTaggedOwnerUuid(warden);
        if (warden instanceof EchoPetWardenEntity pet) {
            UUID id = pet.getOwnerUuid();
            ownerUuid = id == null ? null : id.toString();
        }
        if (ownerUuid != null && warden.method_37908() instanceof class_3218 serverWorld) {
            for (class_1657 p : serverWorld.method_18456()) {
                if (ownerUuid.equals(p.method_5667().toString())) {
                    owner = p;
                    break;
                }
            }
        }
        if (owner == null) return false;
        
        if (target == owner.method_6065() || target == owner.method_6052() || target == warden.method_6065()) {
            return true;
        }
        
        return false;

    }

    /**
     * Does nothing on a non-server world or when no pet is within SEARCH_RADIUS. The custom pet is
     * boosted and moves at speed 2.0; other mob pets first drop their target and move at 1.85.
     */
    public static void makePetRunToPlayer(class_1937 world, class_1657 player) {
        if (!(world instanceof class_3218 serverWorld)) return;
        class_1309 pet = findPetForOwner(serverWorld, player);
        if (pet instanceof EchoPetWardenEntity echoPet) {
            echoPet.boostFromGoatHorn();
            echoPet.method_5942().method_6335(player, 2.0D);
        } else if (pet instanceof class_1308 mob) {
            mob.method_5980(null);
            mob.method_5942().method_6335(player, 1.85D);
        }
    }

    /**
     * Players and pet wardens are refused before the lookup, so the pet is never turned on them.
     */
    public static void makePetTargetAttacker(class_3218 world, class_1657 player, class_1309 attacker) {
        if (attacker == null || attacker instanceof class_1657 || isPetWarden(attacker)) return;
        class_1309 pet = findPetForOwner(world, player);
        if (pet instanceof class_1308 mob) {
            mob.method_5980(attacker);
            if (mob instanceof class_7260 wardenMob) {
                wardenMob.method_42212(attacker, 100, false);
            }
        }
    }
}
