// Stand-in for Minecraft 1.21.3 (not served here): ServerPlayerEntity, with only the members the mod calls.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // ServerPlayerEntity.networkHandler
    public class_2985 method_14236() { return null; } // ServerPlayerEntity.getAdvancementTracker
    public class_3218 method_51469() { return null; } // ServerPlayerEntity.getServerWorld
    public class_3222 method_61275(class_5454 arg0) { return null; } // ServerPlayerEntity.teleportTo
}
