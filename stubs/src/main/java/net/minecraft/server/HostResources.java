// Stand-in for Minecraft 1.21.3 (not served here): the resource manager's part the host needs: data JSON files read from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.class_2960;

/**
 * Reads data JSON files straight from the classpath. open fails on a missing path, and json parses
 * one file by kind and id. jsonFiles walks the data folder of every classpath root, whether a
 * directory or a jar, gathers the ids sorted by string, then parses each through json. An id found
 * in several roots is parsed once, from the first root the class loader serves.
 */
public final class HostResources {
    private HostResources() { }

    /** Reads a classpath resource; a missing file is an error. */
    public static InputStream open(String path) {
        InputStream in = HostResources.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing resource: " + path);
        return in;
    }

    /** data/NS/KIND/PATH.json, e.g. KIND "dimension_type" and id ns:path. */
    public static JsonObject json(String kind, class_2960 id) {
        try (InputStream in = open("data/" + id.method_12836() + "/" + kind + "/" + id.method_12832() + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every data/NS/KIND/**.json of every classpath root, by id NS:PATH (sorted). */
    public static Map<class_2960, JsonObject> jsonFiles(String kind) {
        Map<String, class_2960> ids = new TreeMap<>();
        try {
            for (URL url : Collections.list(HostResources.class.getClassLoader().getResources("data"))) {
                Path data;
                if (url.getProtocol().equals("jar")) {
                    URI jar = URI.create(url.toString().substring(0, url.toString().indexOf("!/")));
                    try {
                        data = FileSystems.newFileSystem(jar, Map.of()).getPath("/data");
                    } catch (FileSystemAlreadyExistsException e) {
                        data = FileSystems.getFileSystem(jar).getPath("/data");
                    }
                } else {
                    data = Path.of(url.toURI());
                }
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path dir = ns.resolve(kind);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            files.filter(p -> p.toString().endsWith(".json")).forEach(p -> {
                                String rel = dir.relativize(p).toString().replace('\\', '/');
                                String id = ns.getFileName().toString().replace("/", "") + ":" + rel.substring(0, rel.length() - 5);
                                ids.put(id, class_2960.method_60654(id));
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Map<class_2960, JsonObject> out = new java.util.LinkedHashMap<>();
        ids.values().forEach(id -> out.put(id, json(kind, id)));
        return out;
    }
}
