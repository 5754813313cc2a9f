// Stand-in for Minecraft 1.21.3 (not served here): Entity, with only the members the mod calls.
package net.minecraft;

public abstract class class_1297 {
    public int field_6012; // Entity.age
    public float field_6017; // Entity.fallDistance
    public void method_18800(double arg0, double arg1, double arg2) { } // Entity.setVelocity
    public class_243 method_19538() { return null; } // VehicleInventory.getPos
    public double method_23317() { return 0.0; } // Entity.getX
    public double method_23318() { return 0.0; } // Entity.getY
    public double method_23321() { return 0.0; } // Entity.getZ
    public double method_23323(double arg0) { return 0.0; } // Entity.getBodyY
    public class_2338 method_24515() { return null; } // EntityLike.getBlockPos
    public void method_31472() { } // Entity.discard
    public class_1923 method_31476() { return null; } // Entity.getChunkPos
    public boolean method_31481() { return false; } // VehicleInventory.isRemoved
    public class_243 method_33571() { return null; } // Entity.getEyePos
    public float method_36454() { return 0.0F; } // Entity.getYaw
    public float method_36455() { return 0.0F; } // Entity.getPitch
    public class_1937 method_37908() { return null; } // VehicleInventory.getWorld
    public int method_5628() { return 0; } // EntityLike.getId
    public void method_5646() { } // Entity.extinguish
    public void method_5652(class_2487 arg0) { } // Entity.writeCustomDataToNbt
    public java.util.UUID method_5667() { return null; } // EntityLike.getUuid
    public net.minecraft.server.MinecraftServer method_5682() { return null; } // Entity.getServer
    public boolean method_5715() { return false; } // Entity.isSneaking
    public class_243 method_5720() { return null; } // Entity.getRotationVector
    public float method_5739(class_1297 arg0) { return 0.0F; } // Entity.distanceTo
    public class_239 method_5745(double arg0, float arg1, boolean arg2) { return null; } // Entity.raycast
    public int method_5748() { return 0; } // Entity.getMaxAir
    public void method_5749(class_2487 arg0) { } // Entity.readCustomDataFromNbt
    public java.util.Set method_5752() { return null; } // Entity.getCommandTags
    public boolean method_5753() { return false; } // Entity.isFireImmune
    public boolean method_5757() { return false; } // Entity.isInsideWall
    public void method_5762(double arg0, double arg1, double arg2) { } // Entity.addVelocity
    public void method_5773() { } // Entity.tick
    public boolean method_5780(String arg0) { return false; } // Entity.addCommandTag
    public void method_5783(class_3414 arg0, float arg1, float arg2) { } // Entity.playSound
    public boolean method_5805() { return false; } // Entity.isAlive
    public void method_5808(double arg0, double arg1, double arg2, float arg3, float arg4) { } // Entity.refreshPositionAndAngles
    public class_238 method_5829() { return null; } // VehicleInventory.getBoundingBox
    public void method_5855(int arg0) { } // Entity.setAir
    public double method_5858(class_1297 arg0) { return 0.0; } // Entity.squaredDistanceTo
    public class_1299 method_5864() { return null; } // Entity.getType
    public void method_5880(boolean arg0) { } // Entity.setCustomNameVisible
    public boolean method_64397(class_3218 arg0, class_1282 arg1, float arg2) { return false; } // Entity.damage
    public boolean method_7325() { return false; } // Entity.isSpectator
}
