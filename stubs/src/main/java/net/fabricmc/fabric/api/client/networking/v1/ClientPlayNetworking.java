// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // Accepts an id with no registered payload type, unlike Fabric API, which throws for one.
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> PlayPayloadHandler<T> receiver(class_8710.class_9154<T> id) { return (PlayPayloadHandler<T>) RECEIVERS.get(id); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public interface Context { class_310 client(); }
}
