// Stand-in for Minecraft 1.21.3 (not served here): MemoryModuleType, with only the members the mod calls.
package net.minecraft;

public class class_4140<U> {
    public static final class_4140 field_22333 = null; // MemoryModuleType.ANGRY_AT
    public static final class_4140 field_22355 = null; // MemoryModuleType.ATTACK_TARGET
    public static final class_4140 field_38103 = null; // MemoryModuleType.DIG_COOLDOWN
    public static final class_4140 field_38104 = null; // MemoryModuleType.ROAR_SOUND_COOLDOWN
    public static final class_4140 field_38108 = null; // MemoryModuleType.ROAR_TARGET
    public static final class_4140 field_38112 = null; // MemoryModuleType.IS_EMERGING
    public static final class_4140 field_38113 = null; // MemoryModuleType.ROAR_SOUND_DELAY
}
