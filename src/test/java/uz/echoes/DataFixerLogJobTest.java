/*
 * Starts the host as a separate java process on the test JVM's classpath, pipes in a join, a pet
 * warden summon and /stop, and reads everything the process prints. It passes when the mod's log
 * line and the summon both appear and no data-fixer warning names an eovs32: id.
 */
package uz.echoes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 15: the entity types are built once per JVM, at start, so this runs the start command in a JVM of its own. */
class DataFixerLogJobTest {
    @Test
    void noDataFixerWarningsForTheModsEntityTypes() throws Exception {
        List<String> classpath = new ArrayList<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
        // Each URLClassLoader up the chain adds its URLs, in case the test runner loads classes
        // from places not in java.class.path.
        for (ClassLoader l = getClass().getClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader u) for (URL url : u.getURLs()) classpath.add(Path.of(url.toURI()).toString());
        }
        // The error stream is merged into the output, so warnings written there are read too.
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dhost.world=" + HostRun.newWorld(),
                "-cp", String.join(File.pathSeparator, classpath), "net.fabricmc.loader.impl.launch.Launch").redirectErrorStream(true).start();
        // Closing the stream after writing gives the child end of input after /stop.
        try (OutputStream in = host.getOutputStream()) {
            in.write("/join Alex\n/summon eovs32:echo_pet_warden 0 100 0\n/stop\n".getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so the child never blocks on a full pipe.
        String out = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        host.waitFor();
        assertTrue(out.contains("EOVS32 data fixer log polish active") && out.contains("Summoned new eovs32:echo_pet_warden"), out);
        assertFalse(out.contains("No data fixer registered for eovs32:"), out);
    }
}
