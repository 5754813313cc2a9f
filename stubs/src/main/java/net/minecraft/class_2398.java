// Stand-in for Minecraft 1.21.3 (not served here): ParticleTypes, with only the members the mod calls.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = reg("end_rod"); // ParticleTypes.END_ROD
    public static final class_2400 field_11215 = reg("enchant"); // ParticleTypes.ENCHANT
    public static final class_2400 field_11220 = reg("totem_of_undying"); // ParticleTypes.TOTEM_OF_UNDYING
    public static final class_2400 field_11233 = reg("squid_ink"); // ParticleTypes.SQUID_INK
    public static final class_2400 field_11237 = reg("large_smoke"); // ParticleTypes.LARGE_SMOKE
    public static final class_2400 field_11240 = reg("flame"); // ParticleTypes.FLAME
    public static final class_2400 field_22246 = reg("soul_fire_flame"); // ParticleTypes.SOUL_FIRE_FLAME
    public static final class_2400 field_22248 = reg("crimson_spore"); // ParticleTypes.CRIMSON_SPORE
    public static final class_2400 field_23114 = reg("soul"); // ParticleTypes.SOUL
    public static final class_2400 field_23190 = reg("reverse_portal"); // ParticleTypes.REVERSE_PORTAL
    public static final class_2400 field_38002 = reg("sculk_soul"); // ParticleTypes.SCULK_SOUL
    public static final class_2400 field_38004 = reg("sculk_charge_pop"); // ParticleTypes.SCULK_CHARGE_POP
    public static final class_2400 field_38908 = reg("sonic_boom"); // ParticleTypes.SONIC_BOOM

    /**
     * Every type here passes false, and class_2400's constructor ignores the flag anyway; vanilla
     * registers sonic_boom with true.
     */
    private static class_2400 reg(String id) { return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), new class_2400(false)); }
}
