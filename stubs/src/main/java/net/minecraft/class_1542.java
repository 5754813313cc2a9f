// Stand-in for Minecraft 1.21.3 (not served here): ItemEntity, with only the members the mod calls.
package net.minecraft;

// ItemEntity: a dropped stack that falls, is picked up by a player within 1 block after its delay, and vanishes after 5 minutes.
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    public int pickupDelay = 10;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
        method_18800(world.method_8409().method_43058() * 0.2 - 0.1, 0.2, world.method_8409().method_43058() * 0.2 - 0.1);
    }

    public void method_6982(int delay) { pickupDelay = delay; } // ItemEntity.setPickupDelay

    @Override
    public void method_5773() { // Entity.tick
        super.method_5773();
        if (world.method_8608() || removed) return;
        if (stack.method_7960() || field_6012 >= 6000) { method_31472(); return; }
        vy -= 0.04;
        move(vx, vy, vz);
        // On the ground, friction here is always 0.588. Minecraft multiplies the slipperiness of
        // the block below by 0.98, so items on ice slide farther there.
        double f = onGround ? 0.588 : 0.98;
        vx *= f; vy *= 0.98; vz *= f;
        if (pickupDelay > 0) { pickupDelay--; return; }
        for (class_1657 p : world.method_18456()) {
            if (!p.method_5805() || p.method_7325() || !p.method_5829().method_1014(1.0).intersects(method_5829())) continue;
            p.method_31548().method_7394(stack);
            if (stack.method_7960()) { method_31472(); return; }
        }
    }

    @Override public String displayName() { return stack.toString(); }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        nbt.method_10575("Age", (short) field_6012);
        nbt.method_10575("PickupDelay", (short) pickupDelay);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.writeNbt());
    }

    @Override
    public void method_5749(class_2487 nbt) { // Entity.readCustomDataFromNbt
        field_6012 = nbt.method_10568("Age");
        pickupDelay = nbt.method_10568("PickupDelay");
        stack = class_1799.fromNbt(nbt.method_10562("Item"));
    }
}
