// Stand-in for Minecraft 1.21.3 (not served here): LookAtEntityGoal, with only the members the mod calls.
package net.minecraft;

// LookAtEntityGoal: turns the mob toward the nearest entity of the class within range.
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetClass;
    private final float range;
    private class_1309 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetClass, float range) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.range = range;
    }

    @Override
    public boolean method_6264() { // Goal.canStart
        target = null;
        double best = range * range;
        for (class_1309 e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range), e -> e != mob && e.method_5805())) {
            if (mob.method_5858(e) < best) { best = mob.method_5858(e); target = e; }
        }
        return target != null;
    }

    @Override
    public void method_6268() { // Goal.tick
        double dx = target.method_23317() - mob.method_23317(), dz = target.method_23321() - mob.method_23321();
        double dy = target.method_33571().field_1351 - mob.method_33571().field_1351;
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
