// Stand-in for Minecraft 1.21.3 (not served here): EntityType, with only the members the mod calls.
package net.minecraft;

// EntityType: a factory, a spawn group and a size, registered under its id in Registries.ENTITY_TYPE.
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = vanilla("player", class_1299.class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6F, 1.8F)); // EntityType.PLAYER
    public static final class_1299<class_1430> field_6085 = vanilla("cow", class_1299.class_1300.method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9F, 1.4F)); // EntityType.COW
    public static final class_1299<class_1593> field_6078 = vanilla("phantom", class_1299.class_1300.method_5903(class_1593::new, class_1311.field_6302).method_17687(0.9F, 0.5F)); // EntityType.PHANTOM
    public static final class_1299<class_7260> field_38095 = vanilla("warden", class_1299.class_1300.method_5903(class_7260::new, class_1311.field_6302).method_17687(0.9F, 2.9F).method_19947()); // EntityType.WARDEN
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1299.class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // EntityType.ZOMBIE
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F)); // EntityType.ITEM
    public static final class_1299<class_1303> field_6044 = vanilla("experience_orb", class_1299.class_1300.method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5F, 0.5F)); // EntityType.EXPERIENCE_ORB

    private final class_4049<T> factory;
    private final float width, height;
    final boolean fireImmune;

    private class_1299(class_4049<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(null));
    }

    public float method_17685() { return width; } // EntityType.getWidth
    public float method_17686() { return height; } // EntityType.getHeight

    public T method_5883(class_1937 world, class_3730 reason) { return factory == null ? null : factory.create(this, world); } // EntityType.create

    // Host (/summon, spawn eggs): creates the entity at a place, initializes a mob and adds it to the world; null when that fails.
    public T spawn(class_3218 world, double x, double y, double z, float yaw, class_3730 reason) {
        T entity = method_5883(world, reason);
        if (entity == null) return null;
        entity.method_5808(x, y, z, yaw, 0);
        if (entity instanceof class_1308 mob) mob.method_5943(world, world.method_8404(entity.method_24515()), reason, null);
        return world.method_8649(entity) ? entity : null;
    }

    @Override public String toString() { return "entity." + class_7923.field_41177.method_10221(this); }

    // EntityType$EntityFactory
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // EntityType$Builder
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory); } // EntityType$Builder.create
        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; } // EntityType$Builder.dimensions
        public class_1300<T> method_19947() { fireImmune = true; return this; } // EntityType$Builder.makeFireImmune
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) { // EntityType$Builder.build
            // The game's data fixer knows only vanilla ids (vanilla types are built here with a null key); others are logged.
            if (key != null && !key.method_29177().method_12836().equals("minecraft")) org.apache.logging.log4j.LogManager.getLogger("Util").error("No data fixer registered for {}", key.method_29177());
            return new class_1299<>(factory, width, height, fireImmune);
        }
    }
}
