// Stand-in for Minecraft 1.21.3 (not served here): MemoryModuleType, with only the members the mod calls.
package net.minecraft;

// MemoryModuleType: the key of a brain memory.
public class class_4140<U> {
    public static final class_4140<java.util.UUID> field_22333 = new class_4140<>("angry_at"); // MemoryModuleType.ANGRY_AT
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target"); // MemoryModuleType.ATTACK_TARGET
    public static final class_4140<class_3902> field_38103 = new class_4140<>("dig_cooldown"); // MemoryModuleType.DIG_COOLDOWN
    public static final class_4140<class_3902> field_38104 = new class_4140<>("roar_sound_cooldown"); // MemoryModuleType.ROAR_SOUND_COOLDOWN
    public static final class_4140<class_1309> field_38108 = new class_4140<>("roar_target"); // MemoryModuleType.ROAR_TARGET
    public static final class_4140<class_3902> field_38112 = new class_4140<>("is_emerging"); // MemoryModuleType.IS_EMERGING
    public static final class_4140<class_3902> field_38113 = new class_4140<>("roar_sound_delay"); // MemoryModuleType.ROAR_SOUND_DELAY

    private final String id;

    private class_4140(String id) { this.id = id; }

    @Override public String toString() { return "minecraft:" + id; }
}
