// Stand-in for Minecraft 1.21.3 (not served here): ServerCommandSource: who runs a command (a player or the console), where, with which permission level.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.entity = entity;
        this.level = level;
    }

    public MinecraftServer method_9211() { return server; } // ServerCommandSource.getServer

    public class_3218 method_9225() { return world; } // ServerCommandSource.getWorld

    public class_243 method_9222() { return position; } // ServerCommandSource.getPosition

    public class_1297 method_9228() { return entity; } // ServerCommandSource.getEntity

    public boolean method_9259(int level) { return this.level >= level; } // CommandSource.hasPermissionLevel

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println(feedback.get().getString()); } // ServerCommandSource.sendFeedback

    public void method_9213(class_2561 message) { System.out.println("Error: " + message.getString()); } // ServerCommandSource.sendError
}
