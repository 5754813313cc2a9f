package uz.echoes.boss;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import uz.echoes.HostRun;

/** Worlds and output reading shared by the boss tests. */
final class BossWorld {
    static final String ECHO = "eovs32:echo_dimension";
    static final String MONARCH = "@e[type=eovs32:echo_warden_monarch]";
    private static Path template;

    private BossWorld() {
    }

    /** A copy of a world where Alex went to the echo dimension (by /tp) and the arena was built. */
    static synchronized Path arena() throws Exception {
        if (template == null) {
            Path world = HostRun.newWorld();
            String out = HostRun.run(world, "/join Alex", "/tp Alex 0 79 -22 in " + ECHO, "/tick step 600", "/stop");
            assertTrue(out.contains("Echo arena built in"), out);
            template = world;
        }
        Path copy = HostRun.newWorld();
        try (Stream<Path> files = Files.walk(template)) {
            for (Path file : files.toList()) {
                Path target = copy.resolve(template.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        return copy;
    }

    /** What the command (the first one echoed starting with it) printed, up to the next command. */
    static String after(String out, String command) {
        int start = out.indexOf("> /" + command);
        assertTrue(start >= 0, "no command " + command + " in\n" + out);
        int end = out.indexOf("\n> /", start + 1);
        return out.substring(start, end < 0 ? out.length() : end);
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** The boss VFX payloads the client had received, as the last /show client in text says. */
    static int vfxPayloads(String text) {
        Matcher m = Pattern.compile("payloads received: .*?eovs32:boss_vfx=(\\d+)").matcher(text);
        int n = 0;
        while (m.find()) n = Integer.parseInt(m.group(1));
        return n;
    }

    static float health(String data) {
        Matcher m = Pattern.compile("Health:([0-9.]+)f").matcher(data);
        assertTrue(m.find(), data);
        return Float.parseFloat(m.group(1));
    }
}
