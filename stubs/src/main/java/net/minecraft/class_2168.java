// Stand-in for Minecraft 1.21.3 (not served here): ServerCommandSource, with only the members the mod calls.
package net.minecraft;

public class class_2168 {
    public net.minecraft.server.MinecraftServer method_9211() { return null; } // ServerCommandSource.getServer
    public void method_9213(class_2561 arg0) { } // ServerCommandSource.sendError
    public class_243 method_9222() { return null; } // ServerCommandSource.getPosition
    public void method_9226(java.util.function.Supplier arg0, boolean arg1) { } // ServerCommandSource.sendFeedback
    public boolean method_9259(int arg0) { return false; } // CommandSource.hasPermissionLevel
}
