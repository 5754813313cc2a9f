// Stand-in for Minecraft 1.21.3 (not served here): ParticleTypes, with only the members the mod calls.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = null; // ParticleTypes.END_ROD
    public static final class_2400 field_11215 = null; // ParticleTypes.ENCHANT
    public static final class_2400 field_11220 = null; // ParticleTypes.TOTEM_OF_UNDYING
    public static final class_2400 field_11233 = null; // ParticleTypes.SQUID_INK
    public static final class_2400 field_11237 = null; // ParticleTypes.LARGE_SMOKE
    public static final class_2400 field_11240 = null; // ParticleTypes.FLAME
    public static final class_2400 field_22246 = null; // ParticleTypes.SOUL_FIRE_FLAME
    public static final class_2400 field_22248 = null; // ParticleTypes.CRIMSON_SPORE
    public static final class_2400 field_23114 = null; // ParticleTypes.SOUL
    public static final class_2400 field_23190 = null; // ParticleTypes.REVERSE_PORTAL
    public static final class_2400 field_38002 = null; // ParticleTypes.SCULK_SOUL
    public static final class_2400 field_38004 = null; // ParticleTypes.SCULK_CHARGE_POP
    public static final class_2400 field_38908 = null; // ParticleTypes.SONIC_BOOM
}
