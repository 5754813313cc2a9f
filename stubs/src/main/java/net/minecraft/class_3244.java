// Stand-in for Minecraft 1.21.3 (not served here): ServerPlayNetworkHandler, with only the members the mod calls.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

// ServerPlayNetworkHandler: the player's connection; payloads are handed to the integrated client.
public class class_3244 {
    public class_3222 field_14140; // ServerPlayNetworkHandler.player
    private final Predicate<class_8710.class_9154<?>> receives;
    private final Consumer<class_8710> client;

    public class_3244(class_3222 player, Predicate<class_8710.class_9154<?>> receives, Consumer<class_8710> client) {
        this.field_14140 = player;
        this.receives = receives;
        this.client = client;
    }

    public boolean canReceive(class_8710.class_9154<?> id) {
        return receives.test(id);
    }

    public void method_14364(class_2596<?> packet) { // ServerCommonNetworkHandler.sendPacket
        System.out.println("[to " + field_14140.method_5820() + "] " + packet);
    }

    public void sendPacket(class_8710 payload) {
        client.accept(payload);
    }
}
