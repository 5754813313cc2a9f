// Stand-in for Minecraft 1.21.3 (not served here): Entity, with only the members the mod calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

// Entity: id, UUID, world, position, velocity, rotation, box from the type's size, simple movement with block collision, NBT.
public abstract class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected final class_1299<?> type;
    protected class_1937 world;
    protected double x, y, z, vx, vy, vz;
    protected float yaw, pitch;
    public int field_6012; // Entity.age
    public float field_6017; // Entity.fallDistance
    protected boolean onGround, horizontalCollision, removed, sneaking, noGravity;
    protected int fireTicks, air = 300;
    private final Set<String> tags = new LinkedHashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; } // Entity.getType
    public int method_5628() { return id; } // EntityLike.getId
    public UUID method_5667() { return uuid; } // EntityLike.getUuid
    public class_1937 method_37908() { return world; } // VehicleInventory.getWorld
    public net.minecraft.server.MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // Entity.getServer

    public double method_23317() { return x; } // Entity.getX
    public double method_23318() { return y; } // Entity.getY
    public double method_23321() { return z; } // Entity.getZ
    public double method_23323(double heightScale) { return y + type.method_17686() * heightScale; } // Entity.getBodyY
    public class_243 method_19538() { return new class_243(x, y, z); } // VehicleInventory.getPos
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); } // EntityLike.getBlockPos
    public class_1923 method_31476() { return new class_1923(method_24515()); } // Entity.getChunkPos
    public float getEyeHeight() { return type.method_17686() * 0.85F; }
    public class_243 method_33571() { return new class_243(x, y + getEyeHeight(), z); } // Entity.getEyePos
    public class_243 method_18798() { return new class_243(vx, vy, vz); } // Entity.getVelocity
    public float method_36454() { return yaw; } // Entity.getYaw
    public float method_36455() { return pitch; } // Entity.getPitch
    public void method_36456(float yaw) { this.yaw = yaw; } // Entity.setYaw
    public void method_36457(float pitch) { this.pitch = Math.max(-90, Math.min(90, pitch)); } // Entity.setPitch
    public boolean method_24828() { return onGround; } // Entity.isOnGround

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // Entity.setPosition
    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_5814(x, y, z); this.yaw = yaw; method_36457(pitch); } // Entity.refreshPositionAndAngles
    public void method_18800(double vx, double vy, double vz) { this.vx = vx; this.vy = vy; this.vz = vz; } // Entity.setVelocity
    public void method_5762(double dx, double dy, double dz) { vx += dx; vy += dy; vz += dz; } // Entity.addVelocity

    public class_238 method_5829() { // VehicleInventory.getBoundingBox
        double w = type.method_17685() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.method_17686(), z + w);
    }

    public class_243 method_5720() { // Entity.getRotationVector
        double f = Math.toRadians(pitch), g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); } // Entity.distanceTo
    public double method_5858(class_1297 other) { return squaredDistanceTo(other.x, other.y, other.z); } // Entity.squaredDistanceTo
    public double squaredDistanceTo(double ox, double oy, double oz) { double dx = ox - x, dy = oy - y, dz = oz - z; return dx * dx + dy * dy + dz * dz; }

    /**
     * This stub does not use tickDelta: the ray starts at the current eye position and follows the
     * current rotation, while Minecraft interpolates both between the previous and the current
     * tick.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { // Entity.raycast
        class_243 eye = method_33571();
        return world.raycast(new class_3959(eye, eye.method_1019(method_5720().method_1021(maxDistance)), class_3959.class_3960.OUTLINE, includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    public boolean method_5715() { return sneaking; } // Entity.isSneaking
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; } // Entity.setSneaking
    public boolean method_7325() { return false; } // Entity.isSpectator
    /**
     * The flag is dropped in this stub, unlike Minecraft, which keeps it in the entity's tracked
     * data so that it can be read back and synced.
     */
    public void method_5880(boolean visible) { } // Entity.setCustomNameVisible
    public boolean method_5753() { return type.fireImmune; } // Entity.isFireImmune
    public boolean method_5740() { return noGravity; } // Entity.hasNoGravity
    public void method_5646() { fireTicks = 0; } // Entity.extinguish
    public int method_5748() { return 300; } // Entity.getMaxAir
    public void method_5855(int air) { this.air = air; } // Entity.setAir

    public Set<String> method_5752() { return tags; } // Entity.getCommandTags
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); } // Entity.addCommandTag

    /**
     * This stub plays at the block position with one fixed sound category and never checks for a
     * silent entity, while Minecraft plays at the exact position in the entity's own category and
     * skips silent entities.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { // Entity.playSound
        if (world != null) world.method_8396(null, method_24515(), sound, class_3419.field_15251, volume, pitch);
    }

    public boolean method_5805() { return !removed; } // Entity.isAlive
    public boolean method_31481() { return removed; } // VehicleInventory.isRemoved
    public void method_31472() { removed = true; } // Entity.discard
    public void method_5768(class_3218 world) { removed = true; } // Entity.kill
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; } // Entity.damage
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // Entity.interact

    /**
     * Only the single block holding the eye point is tested, and any block with a collision shape
     * counts, while Minecraft tests a small box around the eyes against blocks that suffocate.
     */
    public boolean method_5757() { // Entity.isInsideWall
        class_2338 eye = class_2338.method_49638(method_33571());
        return world != null && isSolid(eye);
    }

    protected boolean isSolid(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state != null && !state.method_26220(world, pos).method_1110();
    }

    /**
     * This stub only advances age and counts fire down; gravity, movement, fluids and the rest of
     * Minecraft's base tick do not happen here.
     */
    public void method_5773() { // Entity.tick
        field_6012++;
        if (fireTicks > 0) fireTicks--;
    }

    // Moves by (dx, dy, dz) one axis at a time, stopping against blocks with a collision shape (taken as full cubes).
    public void move(double dx, double dy, double dz) {
        if (world == null) { method_5814(x + dx, y + dy, z + dz); return; }
        double sy = clip(1, dy);
        y += sy;
        onGround = dy < 0 && sy > dy;
        if (sy != dy) vy = 0;
        double sx = clip(0, dx);
        x += sx;
        double sz = clip(2, dz);
        z += sz;
        horizontalCollision = sx != dx || sz != dz;
        if (sx != dx) vx = 0;
        if (sz != dz) vz = 0;
        boolean inWater = world.method_8316(class_2338.method_49637(x, y, z)).method_15767(class_3486.field_15517); // water breaks a fall
        if (onGround || inWater) field_6017 = 0; else if (dy < 0) field_6017 -= (float) sy;
    }

    private double clip(int axis, double d) {
        if (d == 0) return 0;
        class_238 b = method_5829();
        double e = 1.0E-7;
        double minX = b.minX + e, minY = b.minY + e, minZ = b.minZ + e, maxX = b.maxX - e, maxY = b.maxY - e, maxZ = b.maxZ - e;
        if (axis == 0) { if (d > 0) maxX += d; else minX += d; }
        else if (axis == 1) { if (d > 0) maxY += d; else minY += d; }
        else { if (d > 0) maxZ += d; else minZ += d; }
        double result = d;
        for (int bx = (int) Math.floor(minX); bx <= (int) Math.floor(maxX); bx++)
            for (int by = (int) Math.floor(minY); by <= (int) Math.floor(maxY); by++)
                for (int bz = (int) Math.floor(minZ); bz <= (int) Math.floor(maxZ); bz++) {
                    double lo = axis == 0 ? bx : axis == 1 ? by : bz;
                    double bMin = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ, bMax = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
                    if (d > 0 ? lo < bMax - e : lo + 1 > bMin + e) continue; // a block the entity is already in does not hold it
                    if (!isSolid(new class_2338(bx, by, bz))) continue;
                    if (d > 0) result = Math.min(result, Math.max(0, lo - bMax));
                    else result = Math.max(result, Math.min(0, lo + 1 - bMin));
                }
        return result;
    }

    // Moves the entity to another place, in this world or another one (the entity itself goes along).
    public class_1297 method_5731(class_5454 target) { // Entity.teleportTo
        moveTo(target.comp_2820(), target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
        return this;
    }

    public void moveTo(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != null && target != world) {
            if (world != null) world.removeEntity(this);
            world = target;
            method_5808(x, y, z, yaw, pitch);
            target.method_8649(this);
        } else method_5808(x, y, z, yaw, pitch);
        method_18800(0, 0, 0);
        field_6017 = 0;
    }

    public void method_5652(class_2487 nbt) { } // Entity.writeCustomDataToNbt
    public void method_5749(class_2487 nbt) { } // Entity.readCustomDataFromNbt

    // The whole entity as NBT, as /data get entity shows it (id, Pos, Motion, Rotation, UUID, Tags... then the custom data).
    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        nbt.method_10566("Pos", class_2499.ofDoubles(x, y, z));
        nbt.method_10566("Motion", class_2499.ofDoubles(vx, vy, vz));
        nbt.method_10566("Rotation", class_2499.ofFloats(yaw, pitch));
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround);
        nbt.method_25927("UUID", uuid);
        if (!tags.isEmpty()) nbt.method_10566("Tags", class_2499.ofStrings(tags));
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.method_10545("Pos")) { double[] p = class_2499.doubles(nbt.method_10580("Pos")); method_5814(p[0], p[1], p[2]); }
        if (nbt.method_10545("Motion")) { double[] m = class_2499.doubles(nbt.method_10580("Motion")); method_18800(m[0], m[1], m[2]); }
        if (nbt.method_10545("Rotation")) { double[] r = class_2499.doubles(nbt.method_10580("Rotation")); yaw = (float) r[0]; pitch = (float) r[1]; }
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("Air")) air = nbt.method_10550("Air");
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("Tags")) { tags.clear(); tags.addAll(class_2499.strings(nbt.method_10580("Tags"))); }
        method_5749(nbt);
    }

    public String displayName() { return class_7923.field_41177.method_10221(type).method_12832(); }

    @Override public String toString() { return getClass().getSimpleName() + "['" + displayName() + "'/" + id + ", x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]"; }
}
