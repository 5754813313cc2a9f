package uz.echoes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.Launch;

/**
 * Runs the host as the start command does (the stand-in loader applies the mixins and runs the mod's
 * entrypoints, then the host reads its commands), with the commands piped in, and returns what it printed.
 */
public final class HostRun {
    private HostRun() {
    }

    /** A new world folder, deleted when the tests' JVM ends. */
    public static Path newWorld() throws Exception {
        Path world = Files.createTempDirectory("eovs32-world");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try (Stream<Path> files = Files.walk(world)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }));
        return world;
    }

    /** A command "#wait MS" (a comment to the host) lets MS milliseconds of real time pass before the next one. */
    public static String run(Path world, String... commands) throws Exception {
        ClassLoader loader = Launch.init();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            Iterator<String> lines = Arrays.asList(commands).iterator();
            System.setIn(new SequenceInputStream(new java.util.Enumeration<InputStream>() {
                public boolean hasMoreElements() { return lines.hasNext(); }
                public InputStream nextElement() {
                    String line = lines.next();
                    if (line.startsWith("#wait ")) {
                        try { Thread.sleep(Long.parseLong(line.substring(6))); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                    }
                    return new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Class.forName("net.minecraft.server.HostMain", true, loader).getMethod("main", String[].class)
                    .invoke(null, (Object) new String[] {world.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }
}
