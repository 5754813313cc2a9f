// Stand-in for Minecraft 1.21.3 (not served here): MinecraftClient, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The integrated client: it draws nothing and records what the mod asks it to draw. The host calls
 * {@link #connect} when the followed player joins or respawns, {@link #tick} after each server tick,
 * {@link #receivePayload} for each S2C payload, {@link #describe} for /show client.
 */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private static final Logger LOGGER = LoggerFactory.getLogger("Client");
    /** The scaled GUI size of the default 854x480 window (GUI scale 2). */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final double ENTITY_RANGE = 64.0;

    public class_638 field_1687; // MinecraftClient.world
    public class_746 field_1724; // MinecraftClient.player
    public class_761 field_1769 = new class_761(); // MinecraftClient.worldRenderer
    public class_437 screen;
    public final class_4184 camera = new class_4184();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1657 followed;
    private class_2960 effectsId;
    private class_5294 effects;
    private long ticks;
    private int screenFrames;
    private String lastScreen = "none", cloudsDrawn = "none", crosshair = "nothing";
    private final Map<String, int[]> particles = new TreeMap<>(); // id -> added, culled (far, not forced), not created
    private final Map<String, String> particleKinds = new HashMap<>();
    private final Map<class_2396<?>, class_707<?>> particleFactories = new HashMap<>();
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
    private final Map<String, Integer> payloads = new TreeMap<>();
    private final Set<String> errors = new LinkedHashSet<>();
    private final List<String> beams = new ArrayList<>(), entities = new ArrayList<>(), predicates = new ArrayList<>();
    private Map<String, Integer> vertices = Map.of();
    private static final Map<class_2960, JsonElement> ASSETS = new HashMap<>();

    public static class_310 method_1551() { return INSTANCE; } // MinecraftClient.getInstance

    /** MinecraftClient.execute: runs the task on the client thread, at the start of the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** The player this client plays as (on join, and again with the new player object on respawn). */
    public void connect(class_1657 player) { followed = player; }

    /** An S2C payload the network delivered: handed to the mod's ClientPlayNetworking receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receivePayload(class_8710 payload) {
        String id = String.valueOf(payload.method_56479().comp_2242());
        ClientPlayNetworking.PlayPayloadHandler handler = ClientPlayNetworking.receiver((class_8710.class_9154) payload.method_56479());
        if (handler == null) {
            error("payload " + id + " has no client receiver");
            return;
        }
        payloads.merge(id, 1, Integer::sum);
        handler.receive(payload, () -> this);
    }

    /** One client tick and frame: tasks, END_CLIENT_TICK, camera, world render (AFTER_TRANSLUCENT), screen. */
    public void tick() {
        ticks++;
        if (followed != null && (field_1687 == null || field_1687.server() != followed.method_37908())) enterWorld(followed.method_37908());
        if (followed != null && field_1724.followed() != followed) field_1724 = new class_746(field_1687, followed);
        for (Runnable task; (task = tasks.poll()) != null; ) guarded(task);
        guarded(() -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this));
        guarded(this::render);
    }

    /** A failure in the mod's client code is logged and listed (the game would crash). */
    private void guarded(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            LOGGER.error("Client: the mod's client code failed", e);
            error(e.toString());
        }
    }

    private void enterWorld(class_1937 world) {
        field_1687 = new class_638(world);
        field_1724 = new class_746(field_1687, followed);
        class_2960 dimension = world.method_27983().method_29177();
        effectsId = world.dimension().effects() == null ? class_2960.method_60655("minecraft", "overworld") : world.dimension().effects();
        effects = DimensionRenderingRegistry.getDimensionEffects(effectsId);
        if (effects == null) effects = class_5294.vanilla(effectsId.method_12836().equals("minecraft") ? effectsId.method_12832() : "overworld");
        field_1769.reload();
        setScreen(new class_434());
        LOGGER.info("Client: entering {} (dimension effects {}: {})", dimension, effectsId, effects);
    }

    public void setScreen(class_437 next) {
        // Unlike Minecraft, this stub does not call removed() on the old screen and does not
        // replace null; Minecraft opens the title screen instead when there is no world and the
        // death screen for a dead player.
        screen = next;
        screenFrames = 0;
        if (next != null) next.init(GUI_WIDTH, GUI_HEIGHT);
    }

    private void render() {
        beams.clear();
        entities.clear();
        predicates.clear();
        if (field_1687 != null) {
            // This stub always uses first person and a tick delta of 1; Minecraft passes the
            // perspective option and the frame's partial tick.
            camera.method_19321(field_1687, field_1724, false, false, 1.0F);
            field_1769.setupTerrain(field_1687, camera.method_19326());
            drawEntities();
            class_4587 matrices = new class_4587();
            class_4597.Counting consumers = new class_4597.Counting();
            class_638 world = field_1687;
            WorldRenderContext context = new WorldRenderContext() {
                public class_4587 matrixStack() { return matrices; }
                public class_4597 consumers() { return consumers; }
                public class_4184 camera() { return camera; }
                public class_638 world() { return world; }
            };
            DimensionRenderingRegistry.CloudRenderer clouds = DimensionRenderingRegistry.getCloudRenderer(world.method_27983());
            if (clouds != null) clouds.render(context);
            cloudsDrawn = clouds != null ? "the dimension's cloud renderer" : Float.isNaN(effects.cloudsHeight()) ? "none" : "vanilla at y " + effects.cloudsHeight();
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
            if (matrices.depth() != 0) error("matrix stack left " + matrices.depth() + " pushed after AFTER_TRANSLUCENT");
            vertices = consumers.counts;
            itemPredicates();
            // This stub casts 5 blocks and stops at fluids; Minecraft's crosshair target uses the
            // player's block interaction range and does not stop at fluids.
            crosshair = followed.method_5745(5.0, 1.0F, true) instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332 ? drawnAs(field_1687.method_8320(hit.method_17777())) : "nothing";
            field_1769.frameDone();
        }
        if (screen != null) {
            class_332 context = new class_332();
            screen.method_25420(context, 0, 0, 1.0F);
            screenFrames++;
            lastScreen = screen.title() + " " + screen.field_22789 + "x" + screen.field_22790 + ", background: " + String.join("; ", context.drawn);
            boolean ready = field_1724 != null && field_1769.method_40050(field_1724.method_24515());
            if (screen instanceof class_434 && (ready || screenFrames >= 600)) {
                lastScreen += " (closed after " + screenFrames + " frame(s)" + (ready ? ", terrain ready)" : ", timed out)");
                setScreen(null);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawEntities() {
        class_243 c = camera.method_19326();
        class_238 box = new class_238(c.field_1352 - ENTITY_RANGE, c.field_1351 - ENTITY_RANGE, c.field_1350 - ENTITY_RANGE, c.field_1352 + ENTITY_RANGE, c.field_1351 + ENTITY_RANGE, c.field_1350 + ENTITY_RANGE);
        for (class_1297 entity : field_1687.server().method_8390(class_1297.class, box, e -> e != followed)) {
            class_1299<?> type = entity.method_5864();
            class_2960 id = class_7923.field_41177.method_10221(type);
            class_5617 factory = EntityRendererRegistry.get(type);
            if (factory == null) {
                if (!id.method_12836().equals("minecraft")) error("no entity renderer registered for " + id);
                continue;
            }
            try {
                class_897 renderer = renderers.computeIfAbsent(type, t -> factory.create(new class_5617.class_5618()));
                class_2960 texture = renderer.draw(entity);
                entities.add(String.format(Locale.ROOT, "%s at %.1f %.1f %.1f: %s, texture %s%s, shadow %.2f", id, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        renderer.name(), texture, checkTexture(texture), renderer.field_4673));
            } catch (RuntimeException e) {
                error("rendering " + id + ": " + e.getMessage());
            }
        }
    }

    private void itemPredicates() {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = field_1724.method_5998(hand);
            if (stack == null) continue;
            class_5272.all().forEach((item, providers) -> {
                if (!stack.method_31574(item)) return;
                providers.forEach((id, provider) -> predicates.add(String.format(Locale.ROOT, "%s %s %s=%.1f", hand == class_1268.field_5808 ? "main hand" : "off hand", class_7923.field_41178.method_10221(item), id,
                        provider.call(stack, field_1687, field_1724, 0))));
            });
        }
    }

    /** How the chunk builder draws a block in view: its render layer; a fluid also with its render handler's tint. */
    private static String drawnAs(class_2680 state) {
        class_3610 fluid = state.method_26227();
        if (fluid.method_15769()) return "block " + class_7923.field_41175.method_10221(state.method_26204()) + ", layer " + BlockRenderLayerMap.INSTANCE.layers.getOrDefault(state.method_26204(), class_1921.solid());
        FluidRenderHandler handler = FluidRenderHandlerRegistry.INSTANCE.get(fluid.method_15772());
        return "fluid " + class_7923.field_41173.method_10221(fluid.method_15772()) + ", layer " + BlockRenderLayerMap.INSTANCE.layers.getOrDefault(fluid.method_15772(), class_1921.solid())
                + ", tint " + (handler == null ? "none (no render handler)" : String.format("#%06X", handler.getFluidColor()));
    }

    /** ClientWorld.addParticle: culled beyond 32 blocks unless forced; a mod type is made by its registered factory. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void addParticle(class_638 world, class_2394 effect, boolean force, double x, double y, double z, double vx, double vy, double vz) {
        class_2396<?> type = effect instanceof class_2396<?> t ? t : null;
        class_2960 typeId = type == null ? null : class_7923.field_41180.method_10221(type);
        String id = typeId == null ? effect.getClass().getSimpleName() : typeId.toString();
        int[] count = particles.computeIfAbsent(id, k -> new int[3]);
        class_243 eye = camera.method_19326();
        double dx = x - eye.field_1352, dy = y - eye.field_1351, dz = z - eye.field_1350;
        // Only distance culls here; Minecraft also drops some particles under the decreased and
        // minimal particle settings.
        if (!force && dx * dx + dy * dy + dz * dz > 1024.0) {
            count[1]++;
            return;
        }
        // A minecraft: particle type is only counted and never built, whereas Minecraft creates it
        // with its own factory.
        if (typeId != null && !typeId.method_12836().equals("minecraft")) {
            try {
                class_707 factory = particleFactories.computeIfAbsent(type, t -> {
                    ParticleFactoryRegistry.PendingParticleFactory pending = ParticleFactoryRegistry.getInstance().factories.get(t);
                    return pending == null ? null : pending.create(sprites(typeId));
                });
                if (factory == null) throw new IllegalStateException("no particle factory registered for " + typeId);
                particleKinds.put(id, factory.createParticle(effect, world, x, y, z, vx, vy, vz));
            } catch (RuntimeException e) {
                count[2]++;
                error("particle " + id + ": " + e.getMessage());
                return;
            }
        }
        count[0]++;
    }

    /** A server world's spawnParticles as its packet reaches the client: sent within 32 blocks of the player (512 forced). */
    public void particlesFromServer(class_1937 world, class_2394 effect, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (field_1687 == null || field_1687.server() != world || followed.squaredDistanceTo(x, y, z) > (force ? 262144.0 : 1024.0)) return;
        if (count == 0) {
            field_1687.method_8466(effect, force, x, y, z, dx * speed, dy * speed, dz * speed);
            return;
        }
        java.util.Random r = java.util.concurrent.ThreadLocalRandom.current();
        for (int i = 0; i < count; i++) {
            field_1687.method_8466(effect, force, x + r.nextGaussian() * dx, y + r.nextGaussian() * dy, z + r.nextGaussian() * dz, r.nextGaussian() * speed, r.nextGaussian() * speed, r.nextGaussian() * speed);
        }
    }

    /** The sprites of a particle type: assets/NS/particles/PATH.json lists textures under textures/particle/. */
    private static class_4002 sprites(class_2960 particle) {
        JsonObject json = readJson(class_2960.method_60655(particle.method_12836(), "particles/" + particle.method_12832() + ".json")).getAsJsonObject();
        List<class_2960> textures = new ArrayList<>();
        for (JsonElement t : json.getAsJsonArray("textures")) {
            class_2960 sprite = class_2960.method_60654(t.getAsString().contains(":") ? t.getAsString() : "minecraft:" + t.getAsString());
            class_2960 file = class_2960.method_60655(sprite.method_12836(), "textures/particle/" + sprite.method_12832() + ".png");
            if (!assetExists(file)) throw new IllegalStateException("Missing particle sprite " + file);
            textures.add(sprite);
        }
        return () -> textures;
    }

    /** BeaconBlockEntityRenderer.renderBeam's record: camera-relative ends turned to world positions. */
    void recordBeam(class_2960 texture, Vector3f from, Vector3f to, int color, float inner, float outer) {
        class_243 c = camera.method_19326();
        beams.add(String.format(Locale.ROOT, "%s from %.2f %.2f %.2f to %.2f %.2f %.2f, color #%08X, radius %.2f/%.2f%s", texture,
                c.field_1352 + from.x, c.field_1351 + from.y, c.field_1350 + from.z, c.field_1352 + to.x, c.field_1351 + to.y, c.field_1350 + to.z, color, inner, outer, checkTexture(texture)));
    }

    private void error(String message) {
        if (errors.add(message)) LOGGER.error("Client: {}", message);
    }

    /** "" for a present texture; " MISSING" (and an error) for one that is not a resource. */
    static String checkTexture(class_2960 texture) {
        if (assetExists(texture)) return "";
        INSTANCE.error("missing texture " + texture);
        return " MISSING";
    }

    /** Vanilla's assets are not served here: a minecraft: asset counts as present, any other must be a resource. */
    public static boolean assetExists(class_2960 id) {
        return id.method_12836().equals("minecraft") || class_310.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832()) != null;
    }

    /** An asset JSON file (assets/NS/PATH), read once; missing or malformed is an error. */
    public static synchronized JsonElement readJson(class_2960 id) {
        return ASSETS.computeIfAbsent(id, k -> readResource("assets/" + k.method_12836() + "/" + k.method_12832()));
    }

    private static JsonElement readResource(String path) {
        InputStream in = class_310.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing resource " + path);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable resource " + path + ": " + e.getMessage());
        }
    }

    /** What /show client prints. */
    public String describe() {
        StringBuilder out = new StringBuilder("client tick " + ticks + ": ");
        if (field_1687 == null) {
            out.append("no world");
        } else {
            out.append(String.format(Locale.ROOT, "dimension %s, time %d, effects %s = %s%n", field_1687.method_27983().method_29177(), field_1687.method_8510(), effectsId, effects));
            class_243 c = camera.method_19326();
            out.append(String.format(Locale.ROOT, "camera at %.2f %.2f %.2f yaw %.2f pitch %.2f (player yaw %.2f pitch %.2f)", c.field_1352, c.field_1351, c.field_1350,
                    camera.method_19330(), camera.method_19329(), field_1724.method_36454(), field_1724.method_36455()));
        }
        out.append(", clouds: ").append(cloudsDrawn);
        out.append("\nscreen: ").append(screen == null ? "none" : screen.title()).append("; last screen drawn: ").append(lastScreen);
        out.append("\nparticles added since start:");
        if (particles.isEmpty()) out.append(" none");
        particles.forEach((id, n) -> out.append("\n  ").append(id).append(' ').append(n[0]).append(particleKinds.containsKey(id) ? " (" + particleKinds.get(id) + ")" : "")
                .append(n[1] > 0 ? ", culled over 32 blocks " + n[1] : "").append(n[2] > 0 ? ", not created " + n[2] : ""));
        list(out, "beams drawn this frame", beams);
        list(out, "entities drawn this frame", entities);
        out.append("\nvertices this frame: ").append(vertices.isEmpty() ? "none" : vertices);
        out.append("\nworld renderer: ").append(field_1769.describe(field_1724 == null ? null : field_1724.method_24515()));
        out.append("\nblock at the crosshair: ").append(crosshair);
        list(out, "item model predicates", predicates);
        out.append("\npayloads received: ").append(payloads.isEmpty() ? "none" : payloads);
        out.append("\nboss bars shown: ").append(class_3213.SHOWN.stream().filter(b -> b.method_14092().contains(followed)).map(Object::toString).toList());
        out.append("\nregistered: dimension effects ").append(DimensionRenderingRegistry.effectIds()).append(", block/fluid render layers ").append(BlockRenderLayerMap.INSTANCE.layers.size())
                .append(", entity renderers drawn with ").append(renderers.size()).append(" renderer(s)");
        list(out, "errors", new ArrayList<>(errors));
        return out.toString();
    }

    private static void list(StringBuilder out, String title, List<String> lines) {
        out.append('\n').append(title).append(':');
        if (lines.isEmpty()) out.append(" none");
        for (String line : lines) out.append("\n  ").append(line);
    }
}
