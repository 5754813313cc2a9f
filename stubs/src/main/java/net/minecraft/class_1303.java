// Stand-in for Minecraft 1.21.3 (not served here): ExperienceOrbEntity, with only the members the mod calls.
package net.minecraft;

public class class_1303 extends class_1297 {
    public static void method_31493(class_3218 arg0, class_243 arg1, int arg2) { } // ExperienceOrbEntity.spawn
}
