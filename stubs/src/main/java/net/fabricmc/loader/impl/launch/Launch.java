// Stand-in for Fabric Loader (not served here): sets up Knot + Mixin, runs the entrypoints, starts the host.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Like Fabric Loader in a dev environment (integrated client: both the "mixins" and the "client"
 * lists of every Mixin config apply). {@link #init()} reads every {@code fabric.mod.json} on the
 * classpath, creates the transforming {@link KnotClassLoader}, boots Mixin with the mods' configs,
 * runs the "main" then the "client" entrypoints through that loader, then force-loads every mixin
 * target so that a mixin that cannot apply fails at start. {@link #main} then starts the host.
 */
public final class Launch {
    /** The host program started by {@link #main}; the system property {@value #HOST_MAIN_PROPERTY} overrides it. */
    public static final String DEFAULT_HOST_MAIN = "net.minecraft.server.HostMain";
    public static final String HOST_MAIN_PROPERTY = "fabric.standin.hostMain";

    private static KnotClassLoader knot;

    private Launch() {
    }

    /** Sets up, runs the entrypoints, then calls {@code main(args)} of the host main class through Knot. */
    public static void main(String[] args) throws Throwable {
        launch(System.getProperty(HOST_MAIN_PROPERTY, DEFAULT_HOST_MAIN), args);
    }

    public static void launch(String hostMainClass, String[] args) throws Throwable {
        ClassLoader loader = init();
        Method main = Class.forName(hostMainClass, true, loader).getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The transforming class loader, after Mixin was set up and every entrypoint ran. Idempotent: the
     * first call in a JVM does the work (and sets it as the thread's context class loader), later calls
     * return the same loader. Load game and mod classes through it (e.g. {@code Class.forName(n, true, l)}).
     */
    public static synchronized ClassLoader init() {
        if (knot != null) {
            return knot;
        }
        ClassLoader parent = Launch.class.getClassLoader();
        List<JsonObject> mods = readModJsons(parent);
        KnotClassLoader loader = new KnotClassLoader(parent);
        setUpMixin(loader, mods);
        knot = loader;

        Thread.currentThread().setContextClassLoader(loader);
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "main")) {
                ((ModInitializer) instantiate(loader, name)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "client")) {
                ((ClientModInitializer) instantiate(loader, name)).onInitializeClient();
            }
        }
        // Force-load every mixin target not loaded yet: a mixin that fails to apply throws here.
        MixinEnvironment.getCurrentEnvironment().audit();
        return loader;
    }

    private static void setUpMixin(KnotClassLoader loader, List<JsonObject> mods) {
        MixinServiceStandIn.loader = loader;
        System.setProperty("mixin.service", MixinServiceStandIn.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(entry.isJsonObject()
                            ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to the DEFAULT phase", e);
        }
        if (MixinServiceStandIn.transformerFactory == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory");
        }
        loader.setTransformer(MixinServiceStandIn.transformerFactory.createTransformer());
    }

    private static List<JsonObject> readModJsons(ClassLoader from) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = from.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) {
            for (JsonElement entry : all.getAsJsonArray(kind)) {
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    private static Object instantiate(ClassLoader loader, String className) {
        try {
            return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Entrypoint " + className + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
