// Stand-in for Minecraft 1.21.3 (not served here): LivingEntity, with only the members the mod calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public boolean method_18395(class_1309 arg0) { return false; } // LivingEntity.canTarget
    public class_4095 method_18868() { return null; } // LivingEntity.getBrain
    public boolean method_37222(class_1293 arg0, class_1297 arg1) { return false; } // LivingEntity.addStatusEffect
    public boolean method_5679(class_3218 arg0, class_1282 arg1) { return false; } // LivingEntity.isInvulnerableTo
    public class_1799 method_5998(class_1268 arg0) { return null; } // LivingEntity.getStackInHand
    public boolean method_6012() { return false; } // LivingEntity.clearStatusEffects
    public void method_6019(class_1268 arg0) { } // LivingEntity.setCurrentHand
    public void method_6021() { } // LivingEntity.clearActiveItem
    public void method_6025(float arg0) { } // LivingEntity.heal
    public class_1799 method_6030() { return null; } // LivingEntity.getActiveItem
    public float method_6032() { return 0.0F; } // LivingEntity.getHealth
    public boolean method_6049(class_1293 arg0) { return false; } // LivingEntity.canHaveStatusEffect
    public class_1309 method_6052() { return null; } // LivingEntity.getAttacking
    public float method_6063() { return 0.0F; } // LivingEntity.getMaxHealth
    public class_1309 method_6065() { return null; } // LivingEntity.getAttacker
    public boolean method_6092(class_1293 arg0) { return false; } // LivingEntity.addStatusEffect
    public boolean method_6109() { return false; } // LivingEntity.isBaby
    public boolean method_6115() { return false; } // LivingEntity.isUsingItem
    public void method_6122(class_1268 arg0, class_1799 arg1) { } // LivingEntity.setStackInHand
}
