/*
 * A phantom variant with its own targeting and spawn height. Its target goals hunt players first
 * and EchoWardenMonarchEntity second, but a Monarch is a valid target only when it was this
 * phantom's last attacker. Phantoms initialised with one of three spawn reasons are flagged as
 * natural, and the flag is kept in NBT. While in the Echo dimension, flagged phantoms are lifted
 * to Y 160 on spawn and on every tick.
 */
package uz.echoes.entity;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1361;
import net.minecraft.class_1400;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import uz.echoes.world.EchoDimensionKeys;

public class EchoPhantomEntity extends class_1593 {
    private static final String NBT_NATURAL_SPAWN = "EchoNaturalSpawn";
    /**
     * Set in method_5943 and restored from NBT. Phantoms not flagged this way keep false and are
     * never clamped.
     */
    private boolean isNaturalSpawn = false;

    public EchoPhantomEntity(class_1299<? extends class_1593> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Replace the inherited target goals with Echo-specific ones
        this.field_6185.method_35113(goal -> true);
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
        this.field_6185.method_6277(2, new class_1400<>(this, EchoWardenMonarchEntity.class, true));
        
        // The look-at goal goes into the other selector at priority 5, and that selector is not
        // cleared.
        this.field_6201.method_6277(5, new class_1361(this, class_1657.class, 8.0F));
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        // The flag is decided before super runs, so the clamp right after initialisation already
        // sees it.
        this.isNaturalSpawn = spawnReason == class_3730.field_16459 || spawnReason == class_3730.field_16472 || spawnReason == class_3730.field_16474;
        class_1315 result = super.method_5943(world, difficulty, spawnReason, entityData);
        clampNaturalEchoSpawnHeight();
        return result;
    }

    @Override
    public boolean method_18395(class_1309 target) {
        // A Monarch counts only as retaliation: it is valid while it is this phantom's method_6065
        // result. Other targets fall through to the base rules.
        if (target instanceof EchoWardenMonarchEntity) {
            return this.method_6065() == target;
        }
        if (target instanceof class_1657) {
            return super.method_18395(target); // Players as the base rules allow (not in creative or spectator mode)
        }
        return super.method_18395(target);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        clampNaturalEchoSpawnHeight();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556(NBT_NATURAL_SPAWN, this.isNaturalSpawn);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.isNaturalSpawn = nbt.method_10577(NBT_NATURAL_SPAWN);
    }

    private void clampNaturalEchoSpawnHeight() {
        if (!this.isNaturalSpawn) return;
        if (this.method_37908() == null || !this.method_37908().method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) return;
        // Only raises the phantom, never lowers it. For example, Y 120 becomes 160 with x, z and
        // rotation kept, while Y 200 is left alone.
        if (this.method_23318() < 160.0) {
            this.method_5808(this.method_23317(), 160.0, this.method_23321(), this.method_36454(), this.method_36455());
        }
    }
}
