// Stand-in for Minecraft 1.21.3 (not served here): CowEntity, with only the members the mod calls.
package net.minecraft;

// CowEntity: 10 health; an adult milked with a bucket gives a milk bucket.
public class class_1430 extends class_1308 {
    public boolean baby;

    public class_1430(class_1299<? extends class_1430> type, class_1937 world) { super(type, world); }

    @Override protected double movementSpeed() { return 0.2; }
    @Override public boolean method_6109() { return baby; } // LivingEntity.isBaby
    @Override protected int xpReward() { return 1 + world.method_8409().method_43048(3); }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) { // MobEntity.interactMob
        class_1799 stack = player.method_5998(hand);
        if (!stack.method_31574(class_1802.field_8550) || baby) return super.method_5992(player, hand);
        player.method_6122(hand, class_5328.method_30012(stack, player, new class_1799(class_1802.field_8103)));
        return class_1269.field_5812;
    }

    @Override
    public void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("Age", baby ? -24000 : 0); } // Entity.writeCustomDataToNbt

    @Override
    public void method_5749(class_2487 nbt) { super.method_5749(nbt); baby = nbt.method_10550("Age") < 0; } // Entity.readCustomDataFromNbt
}
