// Stand-in for Minecraft 1.21.3 (not served here): PhantomEntity, with only the members the mod calls.
package net.minecraft;

// PhantomEntity: a flying monster (no gravity) that targets players and bites for 6.
public class class_1593 extends class_1308 implements class_1569 {
    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
        noGravity = true;
    }

    @Override
    protected void method_5959() { // MobEntity.initGoals
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override protected double movementSpeed() { return 0.5; }
    @Override protected float attackDamage() { return 6.0F; }
    @Override protected int xpReward() { return 5; }
}
