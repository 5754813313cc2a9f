// Stand-in for Minecraft 1.21.3 (not served here): ClientPlayerEntity, with only the members the mod calls.
package net.minecraft;

/** The client's player: its position, rotation and hands are those of the server player it mirrors. */
public class class_746 extends class_1657 {
    private final class_1657 followed;

    public class_746(class_638 world, class_1657 followed) {
        super(world, followed.method_5667(), followed.method_5820());
        this.followed = followed;
    }

    public class_1657 followed() { return followed; }

    @Override public double method_23317() { return followed.method_23317(); } // Entity.getX
    @Override public double method_23318() { return followed.method_23318(); } // Entity.getY
    @Override public double method_23321() { return followed.method_23321(); } // Entity.getZ
    @Override public class_243 method_19538() { return followed.method_19538(); } // Entity.getPos
    @Override public class_2338 method_24515() { return followed.method_24515(); } // Entity.getBlockPos
    @Override public class_243 method_33571() { return followed.method_33571(); } // Entity.getEyePos
    @Override public float method_36454() { return followed.method_36454(); } // Entity.getYaw
    @Override public float method_36455() { return followed.method_36455(); } // Entity.getPitch
    @Override public class_238 method_5829() { return followed.method_5829(); } // Entity.getBoundingBox
    @Override public class_1799 method_5998(class_1268 hand) { return followed.method_5998(hand); } // LivingEntity.getStackInHand
    @Override public boolean method_6115() { return followed.method_6115(); } // LivingEntity.isUsingItem
    @Override public class_1799 method_6030() { return followed.method_6030(); } // LivingEntity.getActiveItem
}
