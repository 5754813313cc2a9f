// Stand-in for Minecraft 1.21.3 (not served here): WorldAccess, with only the members the mod calls.
package net.minecraft;

public interface class_1936 extends class_4538 {
    default java.util.List<? extends class_1657> method_18456() { return null; } // EntityView.getPlayers
    default <T extends class_1297> java.util.List<T> method_8390(Class<T> arg0, class_238 arg1, java.util.function.Predicate<? super T> arg2) { return null; } // EntityView.getEntitiesByClass
    default void method_8396(class_1657 arg0, class_2338 arg1, class_3414 arg2, class_3419 arg3, float arg4, float arg5) { } // WorldAccess.playSound
    default class_1266 method_8404(class_2338 arg0) { return null; } // WorldAccess.getLocalDifficulty
    default void method_8406(class_2394 arg0, double arg1, double arg2, double arg3, double arg4, double arg5, double arg6) { } // WorldAccess.addParticle
    default class_5819 method_8409() { return null; } // WorldAccess.getRandom
    default net.minecraft.server.MinecraftServer method_8503() { return null; } // WorldAccess.getServer
    default boolean method_8649(class_1297 arg0) { return false; } // ModifiableWorld.spawnEntity
    default boolean method_8651(class_2338 arg0, boolean arg1, class_1297 arg2) { return false; } // ModifiableWorld.breakBlock
    default boolean method_8652(class_2338 arg0, class_2680 arg1, int arg2) { return false; } // ModifiableWorld.setBlockState
}
