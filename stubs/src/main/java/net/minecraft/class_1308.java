// Stand-in for Minecraft 1.21.3 (not served here): MobEntity, with only the members the mod calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public class_1355 field_6185; // MobEntity.targetSelector
    public class_1355 field_6201; // MobEntity.goalSelector
    public boolean method_18395(class_1309 arg0) { return false; } // Angerable.canTarget
    public boolean method_5931() { return false; } // Leashable.canBeLeashed
    public class_1408 method_5942() { return null; } // MobEntity.getNavigation
    public class_1315 method_5943(class_5425 arg0, class_1266 arg1, class_3730 arg2, class_1315 arg3) { return null; } // MobEntity.initialize
    public void method_5959() { } // MobEntity.initGoals
    public class_1309 method_5968() { return null; } // Angerable.getTarget
    public void method_5971() { } // MobEntity.setPersistent
    public boolean method_5974(double arg0) { return false; } // MobEntity.canImmediatelyDespawn
    public void method_5980(class_1309 arg0) { } // MobEntity.setTarget
    public class_1309 method_6065() { return null; } // Angerable.getAttacker
    public boolean method_60953() { return false; } // Leashable.isLeashed
}
