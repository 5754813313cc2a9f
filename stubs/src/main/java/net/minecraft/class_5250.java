// Stand-in for Minecraft 1.21.3 (not served here): MutableText, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.server.HostResources;

/** A literal or a translatable content, a style and sibling texts. */
public class class_5250 implements class_2561 {
    private static JsonObject lang;
    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public class_5250 method_10852(class_2561 arg0) { siblings.add(arg0); return this; } // MutableText.append
    public class_5250 method_27692(class_124 arg0) { style = style.withFormatting(arg0); return this; } // MutableText.formatted
    public class_5250 method_27694(UnaryOperator<class_2583> arg0) { style = arg0.apply(style); return this; } // MutableText.styled
    public class_5250 method_27695(class_124... arg0) { for (class_124 f : arg0) method_27692(f); return this; } // MutableText.formatted

    public String getString() {
        StringBuilder b = new StringBuilder(literal != null ? literal : translate(key, args));
        for (class_2561 t : siblings) b.append(t.getString());
        return b.toString();
    }

    @Override public String toString() { return getString(); }

    /** Host: en_us of the mod's lang file; an unknown key is printed as itself. */
    public static String translate(String key, Object... args) {
        // Only the mod's own en_us file is loaded, so a vanilla key prints as the key itself.
        String pattern = lang().has(key) ? lang().get(key).getAsString() : key;
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            int j = i + 1, index = -1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j < pattern.length() && pattern.charAt(j) == '$') { index = Integer.parseInt(pattern.substring(i + 1, j)) - 1; j++; } else j = i + 1;
            char conv = j < pattern.length() ? pattern.charAt(j) : ' ';
            if (conv == '%') { out.append('%'); i = j; continue; }
            // Both %s and %d are filled in here. The game treats any conversion other than s as
            // unsupported and falls back to showing the key.
            if (conv != 's' && conv != 'd') { out.append(c); continue; }
            int n = index >= 0 ? index : next++;
            out.append(n < plain.length ? plain[n] : "");
            i = j;
        }
        return out.toString();
    }

    private static synchronized JsonObject lang() {
        if (lang == null) {
            try (InputStream in = HostResources.open("assets/eovs32/lang/en_us.json")) {
                lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return lang;
    }
}
