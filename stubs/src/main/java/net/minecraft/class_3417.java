// Stand-in for Minecraft 1.21.3 (not served here): SoundEvents, with only the members the mod calls.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14691 = null; // SoundEvents.ENTITY_COW_MILK
    public static final class_3414 field_15126 = null; // SoundEvents.ITEM_BUCKET_FILL
    public static final class_3414 field_15202 = null; // SoundEvents.ITEM_BUCKET_FILL_LAVA
    public static final class_3414 field_38060 = null; // SoundEvents.BLOCK_SCULK_SHRIEKER_SHRIEK
    public static final class_3414 field_38068 = null; // SoundEvents.ENTITY_WARDEN_HEARTBEAT
    public static final class_3414 field_38075 = null; // SoundEvents.ENTITY_WARDEN_ROAR
    public static final class_3414 field_38830 = null; // SoundEvents.ENTITY_WARDEN_SONIC_BOOM
    public static final class_3414 field_38831 = null; // SoundEvents.ENTITY_WARDEN_SONIC_CHARGE
}
