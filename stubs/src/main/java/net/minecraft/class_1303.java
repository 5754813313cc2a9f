// Stand-in for Minecraft 1.21.3 (not served here): ExperienceOrbEntity, with only the members the mod calls.
package net.minecraft;

// ExperienceOrbEntity: an amount of experience that falls and is taken by a player within 2 blocks.
public class class_1303 extends class_1297 {
    public static long totalSpawned;
    private int amount;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }

    /**
     * Unlike the game, which splits the amount into several orbs and can merge them into nearby
     * orbs, this stub adds one orb holding the whole amount.
     */
    public static void method_31493(class_3218 world, class_243 pos, int amount) { // ExperienceOrbEntity.spawn
        totalSpawned += amount;
        System.out.println("[xp] " + amount + " experience at " + String.format("%.1f %.1f %.1f", pos.field_1352, pos.field_1351, pos.field_1350) + " in " + world.method_27983().method_29177());
        class_1303 orb = class_1299.field_6044.method_5883(world, class_3730.field_16461);
        orb.amount = amount;
        orb.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        world.method_8649(orb);
    }

    @Override
    public void method_5773() { // Entity.tick
        super.method_5773();
        if (world.method_8608() || removed) return;
        vy -= 0.03;
        move(vx, vy, vz);
        vx *= 0.98; vy *= 0.98; vz *= 0.98;
        if (onGround) vy = 0;
        if (field_6012 >= 6000) { method_31472(); return; }
        for (class_1657 p : world.method_18456()) {
            if (p.method_5805() && !p.method_7325() && p.method_5858(this) < 4.0) {
                p.method_7255(amount);
                method_31472();
                return;
            }
        }
    }

    @Override
    public void method_5652(class_2487 nbt) { nbt.method_10575("Value", (short) Math.min(amount, Short.MAX_VALUE)); nbt.method_10569("Count", 1); nbt.method_10575("Age", (short) field_6012); } // Entity.writeCustomDataToNbt

    @Override
    public void method_5749(class_2487 nbt) { amount = nbt.method_10568("Value"); } // Entity.readCustomDataFromNbt
}
