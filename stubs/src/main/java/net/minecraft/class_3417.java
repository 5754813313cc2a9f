// Stand-in for Minecraft 1.21.3 (not served here): SoundEvents, with only the members the mod calls.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14691 = reg("entity.cow.milk"); // SoundEvents.ENTITY_COW_MILK
    public static final class_3414 field_15126 = reg("item.bucket.fill"); // SoundEvents.ITEM_BUCKET_FILL
    public static final class_3414 field_15202 = reg("item.bucket.fill_lava"); // SoundEvents.ITEM_BUCKET_FILL_LAVA
    public static final class_3414 field_38060 = reg("block.sculk_shrieker.shriek"); // SoundEvents.BLOCK_SCULK_SHRIEKER_SHRIEK
    public static final class_3414 field_38068 = reg("entity.warden.heartbeat"); // SoundEvents.ENTITY_WARDEN_HEARTBEAT
    public static final class_3414 field_38075 = reg("entity.warden.roar"); // SoundEvents.ENTITY_WARDEN_ROAR
    public static final class_3414 field_38830 = reg("entity.warden.sonic_boom"); // SoundEvents.ENTITY_WARDEN_SONIC_BOOM
    public static final class_3414 field_38831 = reg("entity.warden.sonic_charge"); // SoundEvents.ENTITY_WARDEN_SONIC_CHARGE

    private static class_3414 reg(String id) { return class_2378.method_10230(class_7923.SOUND_EVENT, class_2960.method_60656(id), class_3414.method_47908(class_2960.method_60656(id))); }
}
