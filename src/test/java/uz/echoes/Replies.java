package uz.echoes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the host's printed replies: the lines a given command printed, and where an entity stood. */
public final class Replies {
    private static final Pattern AT = Pattern.compile(" \\(([0-9a-f-]{36})\\) at (-?[0-9.]+), (-?[0-9.]+), (-?[0-9.]+)");

    private Replies() {
    }

    /** What the nth (from 0) run of the command printed, up to the next command. */
    public static String reply(String out, String command, int nth) {
        int at = -1;
        for (int i = 0; i <= nth; i++) {
            at = out.indexOf("> " + command + "\n", at + 1);
            if (at < 0) throw new AssertionError("no reply " + nth + " to " + command + " in:\n" + out);
        }
        int start = out.indexOf('\n', at) + 1, end = out.indexOf("\n> ", start);
        return out.substring(start, end < 0 ? out.length() : end + 1);
    }

    /** The lines of a /show entities reply that contain the text. */
    static List<String> lines(String reply, String text) {
        List<String> found = new ArrayList<>();
        for (String line : reply.split("\n")) if (line.contains(text)) found.add(line);
        return found;
    }

    static String uuid(String line) {
        Matcher m = AT.matcher(line);
        if (!m.find()) throw new AssertionError("no entity in " + line);
        return m.group(1);
    }

    /** Horizontal distance between the entities of two /show entities lines. */
    static double distance(String a, String b) {
        Matcher m = AT.matcher(a), n = AT.matcher(b);
        if (!m.find() || !n.find()) throw new AssertionError("no entity in " + a + " / " + b);
        return Math.hypot(Double.parseDouble(m.group(2)) - Double.parseDouble(n.group(2)), Double.parseDouble(m.group(4)) - Double.parseDouble(n.group(4)));
    }
}
