// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Sends to the player's connection: the payload is encoded with its registered codec, decoded again and handed to the client. */
public final class ServerPlayNetworking {
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return PayloadTypeRegistry.playS2C().codec(id) != null && player.field_13987 != null && player.field_13987.canReceive(id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(class_3222 player, class_8710 payload) {
        if (!canSend(player, payload.method_56479())) throw new IllegalArgumentException("Cannot send " + payload.method_56479().comp_2242() + " to " + player);
        class_9139 codec = PayloadTypeRegistry.playS2C().codec((class_8710.class_9154) payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = (class_8710) codec.decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.method_56479().comp_2242() + " left " + buf.readableBytes() + " bytes unread");
        player.field_13987.sendPacket(received);
    }
}
