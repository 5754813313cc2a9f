// Stand-in for Minecraft 1.21.3 (not served here): WorldAccess, with only the members the mod calls.
package net.minecraft;

public interface class_1936 extends class_4538, class_10225 {
    java.util.List<? extends class_1657> method_18456(); // EntityView.getPlayers
    <T extends class_1297> java.util.List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate); // EntityView.getEntitiesByClass
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // WorldAccess.playSound
    class_1266 method_8404(class_2338 pos); // WorldAccess.getLocalDifficulty
    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz); // WorldAccess.addParticle
    class_5819 method_8409(); // WorldAccess.getRandom
    net.minecraft.server.MinecraftServer method_8503(); // WorldAccess.getServer
    boolean method_8649(class_1297 entity); // ModifiableWorld.spawnEntity
    boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker); // ModifiableWorld.breakBlock
    boolean method_8652(class_2338 pos, class_2680 state, int flags); // ModifiableWorld.setBlockState
}
