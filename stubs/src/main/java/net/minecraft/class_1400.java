// Stand-in for Minecraft 1.21.3 (not served here): ActiveTargetGoal, with only the members the mod calls.
package net.minecraft;

// ActiveTargetGoal: every 10 ticks without a target, the nearest entity of the class within 16 blocks that the mob can target becomes its target.
public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    private final Class<T> targetClass;
    private final double range = 16.0;
    private class_1309 found;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    @Override
    public boolean method_6264() { // Goal.canStart
        if (mob.method_5968() != null || (mob.field_6012 + mob.method_5628()) % 10 != 0) return false;
        found = null;
        double best = Double.MAX_VALUE;
        for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range), e -> e != mob && mob.method_18395(e))) {
            double d = mob.method_5858(e);
            if (d <= range * range && d < best) { best = d; found = e; }
        }
        return found != null;
    }

    @Override
    public boolean method_6266() { // Goal.shouldContinue
        class_1309 t = mob.method_5968();
        return t != null && t == found && t.method_5805() && mob.method_5858(t) <= range * range * 4 && mob.method_18395(t);
    }

    @Override public void method_6269() { mob.method_5980(found); } // Goal.start

    @Override public void method_6270() { if (mob.method_5968() == found) mob.method_5980(null); found = null; } // Goal.stop
}
