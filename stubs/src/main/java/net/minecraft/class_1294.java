// Stand-in for Minecraft 1.21.3 (not served here): StatusEffects, with only the members the mod calls.
package net.minecraft;

// StatusEffects: the effects as registry entries; LivingEntity gives them their results (resistance, absorption, speed, slowness).
public class class_1294 {
    public static final class_6880<class_1291> field_5904 = of("speed"); // StatusEffects.SPEED
    public static final class_6880<class_1291> field_5909 = of("slowness"); // StatusEffects.SLOWNESS
    public static final class_6880<class_1291> field_5907 = of("resistance"); // StatusEffects.RESISTANCE
    public static final class_6880<class_1291> field_5925 = of("night_vision"); // StatusEffects.NIGHT_VISION
    public static final class_6880<class_1291> field_5898 = of("absorption"); // StatusEffects.ABSORPTION
    public static final class_6880<class_1291> field_5912 = of("glowing"); // StatusEffects.GLOWING
    public static final class_6880<class_1291> field_38092 = of("darkness"); // StatusEffects.DARKNESS

    private static class_6880<class_1291> of(String id) {
        class_6880<class_1291> entry = class_6880.method_40223(new class_1291("minecraft:" + id));
        class_1291.BY_ID.put("minecraft:" + id, entry);
        return entry;
    }

    // Host: the entry of an effect id ("minecraft:speed" or "speed"), or null.
    public static class_6880<class_1291> byId(String id) { return class_1291.BY_ID.get(id.contains(":") ? id : "minecraft:" + id); }
}
