// Stand-in for Fabric Loader (not served here): the class loader that runs game and mod classes through Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads the game, the mod and the library stand-ins itself from the classpath, passing each class's
 * bytes through Mixin before defining it; all other classes (JDK, Mixin, ASM, logging, Gson...)
 * come from the parent. A mixin that fails to apply throws out of {@link #loadClass}.
 */
public final class KnotClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Package prefixes this loader defines itself; everything else is delegated to the parent. */
    static final String[] OWN_PREFIXES = {
        "net.minecraft.", "uz.echoes.", "net.fabricmc.fabric.", "com.mojang.", "software.bernie."
    };

    private volatile IMixinTransformer transformer;

    KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    static boolean isOwn(String name) {
        for (String prefix : OWN_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = findClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        IMixinTransformer mixin = transformer;
        if (mixin == null) {
            throw new IllegalStateException("Mixin is not set up yet; cannot load " + name);
        }
        byte[] bytes;
        try {
            bytes = readClassBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
            // Mixin may synthesise classes (e.g. argument holders) that have no file.
            bytes = mixin.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
        } else {
            bytes = mixin.transformClassBytes(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** The untransformed bytes of a class as found on the classpath, or null if there is none. */
    byte[] readClassBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = getParent().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
