// Stand-in for Minecraft 1.21.3 (not served here): DefaultAttributeRegistry, with only the members the mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The default attributes of each living entity type: the vanilla ones, and those that mods register through Fabric API. */
public class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    static {
        put(class_1299.field_6097, new class_5132.class_5133()); // PlayerEntity.createPlayerAttributes
        put(class_1299.field_6085, new class_5132.class_5133().maxHealth(10.0)); // CowEntity.createCowAttributes
        put(class_1299.field_6078, class_1588.method_26918());
        put(class_1299.field_38095, class_7260.method_42221());
        put(class_1299.field_6051, class_1588.method_26918());
    }

    private class_5135() { }

    public static class_5132 method_26873(class_1299<? extends class_1309> type) { return DEFAULTS.get(type); } // DefaultAttributeRegistry.get

    // Host: FabricDefaultAttributeRegistry.register
    public static void put(class_1299<? extends class_1309> type, class_5132.class_5133 builder) { DEFAULTS.put(type, builder.method_26866()); }
}
