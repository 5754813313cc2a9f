// Stand-in for Minecraft 1.21.3 (not served here): ServerWorld, with only the members the mod calls.
package net.minecraft;

public class class_3218 extends class_1937 implements class_5281 {
    public class_3215 method_14178() { return null; } // ServerWorld.getChunkManager
    public class_3485 method_14183() { return null; } // ServerWorld.getStructureTemplateManager
    public static int method_14199(class_2394 arg0, double arg1, double arg2, double arg3, int arg4, double arg5, double arg6, double arg7, double arg8) { return 0; } // ServerWorld.spawnParticles
    public class_26 method_17983() { return null; } // ServerWorld.getPersistentStateManager
    public boolean method_37116(long arg0) { return false; } // ServerWorld.isChunkLoaded
}
