// Stand-in for Minecraft 1.21.3 (not served here): ServerPlayerEntity, with only the members the mod calls.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

// ServerPlayerEntity: the server's player: its connection, advancements, teleports between worlds, respawn copy.
public class class_3222 extends class_1657 {
    public class_3244 field_13987; // ServerPlayerEntity.networkHandler
    private final net.minecraft.server.MinecraftServer server;
    private class_2985 advancements;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, String name, UUID uuid) {
        super(world, uuid, name);
        this.server = server;
        this.advancements = new class_2985(name);
    }

    @Override public net.minecraft.server.MinecraftServer method_5682() { return server; } // Entity.getServer
    public class_2985 method_14236() { return advancements; } // ServerPlayerEntity.getAdvancementTracker
    public class_3218 method_51469() { return (class_3218) world; } // ServerPlayerEntity.getServerWorld

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { // Entity.damage
        boolean damaged = !method_5679(world, source) && super.method_64397(world, source, amount);
        return damaged;
    }

    @Override
    public class_1297 method_5731(class_5454 target) { // Entity.teleportTo
        moveTo(target.comp_2820(), target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
        if (target.comp_2864() != null) target.comp_2864().onTransition(this);
        return this;
    }

    public class_3222 method_61275(class_5454 target) { return (class_3222) method_5731(target); } // ServerPlayerEntity.teleportTo

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) { // ServerPlayerEntity.teleport
        return method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, yaw, pitch, flags, class_5454.field_52245)) != null;
    }

    // The new player of a respawn (alive = false) or a return from the End: what carries over.
    public void method_14203(class_3222 oldPlayer, boolean alive) { // ServerPlayerEntity.copyFrom
        advancements = oldPlayer.advancements;
        field_13987 = oldPlayer.field_13987;
        gameMode = oldPlayer.gameMode;
        if (alive) {
            method_31548().copyFrom(oldPlayer.method_31548());
            health = oldPlayer.health;
            field_7520 = oldPlayer.field_7520;
            field_7495 = oldPlayer.field_7495;
        }
    }

    // Host: the player that replaces this dead one (same name, UUID and connection), at a place in a world; the caller swaps it in.
    public class_3222 respawn(class_3218 world, double x, double y, double z) {
        class_3222 player = new class_3222(server, world, method_5820(), method_5667());
        player.method_14203(this, false);
        if (field_13987 != null) field_13987.field_14140 = player;
        player.method_5808(x, y, z, 0, 0);
        return player;
    }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10582("Dimension", world.method_27983().method_29177().toString());
    }
}
