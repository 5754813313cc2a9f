// Stand-in for Minecraft 1.21.3 (not served here): StructureTemplateManager, with only the members the mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/** Templates read from data/NS/structure/PATH.nbt on the classpath (the mod's resources), kept once read. */
public class class_3485 {
    public static final class_3485 INSTANCE = new class_3485();
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    /** The template, or a blank one (size 0, no blocks) when there is no such file. */
    public synchronized class_3499 method_15091(class_2960 id) { // StructureTemplateManager.getTemplateOrBlank
        return templates.computeIfAbsent(id, i -> {
            String path = "data/" + i.method_12836() + "/structure/" + i.method_12832() + ".nbt";
            try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return new class_3499(new class_2382(0, 0, 0), java.util.List.of());
                return class_3499.fromNbt(class_2487.readCompressed(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
