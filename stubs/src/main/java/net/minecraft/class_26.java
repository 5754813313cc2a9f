// Stand-in for Minecraft 1.21.3 (not served here): PersistentStateManager, with only the members the mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/** The persistent states of a world, each in DIR/ID.dat (gzip NBT: {data:{...}, DataVersion}). */
public class class_26 {
    private static final int DATA_VERSION = 4189;
    private final Path dir;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> states = new LinkedHashMap<>();

    public class_26(Path dir, class_7225.class_7874 registries) {
        this.dir = dir;
        this.registries = registries;
    }

    /** Writes every dirty state. */
    public void method_125() { // PersistentStateManager.save
        states.forEach((id, state) -> {
            if (!state.isDirty()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), registries));
            root.method_10569("DataVersion", DATA_VERSION);
            writeFile(root, dir.resolve(id + ".dat"));
            state.setDirty(false);
        });
    }

    /** The state with this id: already loaded, read from its file, or new from the type's constructor. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) { // PersistentStateManager.getOrCreate
        class_18 state = states.get(id);
        if (state == null) {
            Path file = dir.resolve(id + ".dat");
            if (Files.exists(file)) {
                state = type.deserializer().apply(readFile(file).method_10562("data"), registries);
            } else {
                state = type.constructor().get();
            }
            states.put(id, state);
        }
        return (T) state;
    }

    /** Host: reads a gzip NBT file. */
    public static class_2487 readFile(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return class_2487.readCompressed(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Reading " + file, e);
        }
    }

    /** Host: writes a gzip NBT file (through a temporary file, so a failed write keeps the old one). */
    public static void writeFile(class_2487 nbt, Path file) {
        try {
            Files.createDirectories(file.getParent());
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                nbt.writeCompressed(out);
            }
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("Writing " + file, e);
        }
    }
}
