// Stand-in for Minecraft 1.21.3 (not served here): EntityNavigation, with only the members the mod calls.
package net.minecraft;

// EntityNavigation: walks (or flies, for mobs without gravity) straight toward an entity, jumping at a block in the way.
public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;
    private int ticks;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) { // EntityNavigation.startMovingTo
        if (entity == null || entity.method_37908() != mob.method_37908()) return false;
        target = entity;
        this.speed = speed;
        ticks = 0;
        return true;
    }

    public void method_6340() { target = null; } // EntityNavigation.stop
    public class_1297 target() { return target; }

    void tick() {
        if (target == null) return;
        double dx = target.method_23317() - mob.method_23317(), dy = target.method_23318() - mob.method_23318(), dz = target.method_23321() - mob.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (target.method_31481() || target.method_37908() != mob.method_37908() || ++ticks > 600 || flat < 1.5 && Math.abs(dy) < 2) { target = null; return; }
        double step = mob.speed() * speed;
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (mob.method_5740()) {
            double len = Math.sqrt(flat * flat + dy * dy);
            mob.method_18800(dx / len * step, dy / len * step, dz / len * step);
            return;
        }
        class_243 v = mob.method_18798();
        if (v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 4 * step * step) return; // pushed harder than it walks: it slides first
        mob.method_18800(dx / flat * step, v.field_1351, dz / flat * step);
        if (mob.horizontalCollision && mob.method_24828()) mob.method_5762(0, 0.42, 0);
    }
}
