// Stand-in for Minecraft 1.21.3 (not served here): the dedicated server's main and console: commands read from standard input, one a line.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class HostMain {
    private static final Logger LOGGER = LogManager.getLogger("Minecraft");
    private final MinecraftServer server;
    private final class_2168 console;

    private HostMain(MinecraftServer server) { this.server = server; this.console = server.consoleSource(); }

    /** Args: [world folder] (else the system property host.world, else ./run/world). Stops at /stop or at the end of the input. */
    public static void main(String[] args) throws Exception {
        Thread.currentThread().setName("Server thread");
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : System.getProperty("host.world", "run/world")));
        server.start();
        HostMain host = new HostMain(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Each line runs on this thread as soon as it is read, and the worlds advance only when a
        // command ticks them (/tick step, act use); the real dedicated server ticks on its own
        // twenty times a second and hands console lines over from a separate reader thread.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("/")) line = line.substring(1);
            System.out.println("> /" + line);
            if (line.equals("stop")) break;
            host.run(line, host.console);
        }
        server.stop();
    }

    /** Runs a command; an error prints a line starting with "Error:". */
    public void run(String command, class_2168 src) {
        try {
            // Unregistered commands are split on whitespace and matched by hand, so no argument
            // may contain a space; the game parses every command, quoted strings and NBT included,
            // through Brigadier.
            String[] a = command.split("\\s+");
            if (server.getCommandDispatcher().hasRoot(a[0])) server.getCommandDispatcher().execute(command, src);
            else vanilla(a, src);
        } catch (CommandSyntaxException | IllegalArgumentException e) {
            System.out.println("Error: " + e.getMessage());
        } catch (RuntimeException e) {
            LOGGER.error("Command /{} failed", command, e);
            System.out.println("Error: " + e);
        }
    }

    private void vanilla(String[] a, class_2168 src) {
        switch (a[0]) {
            case "execute" -> execute(a, src);
            case "join" -> {
                class_3222 p = server.join(arg(a, 1));
                say("%s joined at %s in %s", p.method_5820(), pos(p), p.method_51469().method_27983().method_29177());
            }
            case "give" -> {
                class_3222 p = player(arg(a, 1));
                class_1792 item = registered(class_7923.field_41178, arg(a, 2), "item");
                int count = a.length > 3 ? Integer.parseInt(a[3]) : 1;
                for (int left = count; left > 0; left -= item.method_7882()) { // in stacks of the item's max count
                    class_1799 stack = new class_1799(item, Math.min(left, item.method_7882()));
                    if (!p.method_31548().method_7394(stack) || !stack.method_7960()) p.method_7328(stack, false);
                }
                say("Gave %d [%s] to %s", count, arg(a, 2), p.method_5820());
            }
            case "tp", "teleport" -> {
                // As vanilla, the source's dimension and position (set by execute in / at); typed at the console itself,
                // each target stays in its own dimension (unless "in DIM" follows) and ~ counts from it.
                boolean typed = src == console;
                // A trailing "in DIM" is this host's own syntax; the game's /tp takes a rotation
                // in that place and reaches other dimensions only through execute in, and its
                // console source sits at the overworld spawn, so ~ typed there counts from spawn.
                class_3218 world = a.length > 6 && a[5].equals("in") ? world(a[6]) : src.method_9225();
                for (class_1297 e : select(src, arg(a, 1))) {
                    class_243 base = typed ? e.method_19538() : src.method_9222();
                    // Whole x and z numbers are used as typed; the game's /tp and /summon add 0.5
                    // to them, centring the entity in the block.
                    double x = coord(arg(a, 2), base.field_1352), y = coord(arg(a, 3), base.field_1351), z = coord(arg(a, 4), base.field_1350);
                    class_3218 target = a.length > 6 || !typed ? world : (class_3218) e.method_37908();
                    if (e instanceof class_3222 p) p.method_48105(target, x, y, z, Set.of(), p.method_36454(), p.method_36455(), true);
                    else e.moveTo(target, x, y, z, e.method_36454(), e.method_36455());
                    say("Teleported %s to %s in %s", name(e), pos(e), e.method_37908().method_27983().method_29177());
                }
            }
            case "setblock" -> {
                // A sixth word names a dimension here; in the game that place takes the mode
                // destroy, keep or replace.
                class_3218 w = a.length > 5 ? world(a[5]) : src.method_9225();
                class_2338 pos = blockPos(a, 1, src);
                if (!w.method_8652(pos, class_2680.parse(arg(a, 4)), 3)) throw new IllegalArgumentException("Could not set the block");
                say("Changed the block at %d, %d, %d", pos.method_10263(), pos.method_10264(), pos.method_10260());
            }
            case "fill" -> {
                class_3218 w = a.length > 8 ? world(a[8]) : src.method_9225();
                class_2338 p1 = blockPos(a, 1, src), p2 = blockPos(a, 4, src);
                class_2680 state = class_2680.parse(arg(a, 7));
                long volume = (long) (Math.abs(p1.method_10263() - p2.method_10263()) + 1) * (Math.abs(p1.method_10264() - p2.method_10264()) + 1) * (Math.abs(p1.method_10260() - p2.method_10260()) + 1);
                if (volume > 32768) throw new IllegalArgumentException("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
                int changed = 0;
                for (class_2338 pos : box(p1, p2)) if (w.method_8652(pos, state, 3)) changed++;
                // A count of zero still reports success here, where the game's /fill fails with
                // "No blocks were filled".
                say("Successfully filled %d block(s)", changed);
            }
            case "summon" -> {
                class_1299<?> type = registered(class_7923.field_41177, arg(a, 1), "entity");
                class_3218 w = a.length > 5 ? world(a[5]) : src.method_9225();
                class_243 at = src.method_9222();
                double x = a.length > 4 ? coord(a[2], at.field_1352) : at.field_1352, y = a.length > 4 ? coord(a[3], at.field_1351) : at.field_1351, z = a.length > 4 ? coord(a[4], at.field_1350) : at.field_1350;
                class_1297 e = type.spawn(w, x, y, z, 0, class_3730.field_16462);
                if (e == null) throw new IllegalArgumentException("Unable to summon entity");
                say("Summoned new %s (%s) at %s", arg(a, 1), e.method_5667(), pos(e));
            }
            case "kill" -> {
                List<class_1297> targets = select(src, a.length > 1 ? a[1] : "@s");
                for (class_1297 e : targets) e.method_5768((class_3218) e.method_37908());
                say(targets.size() == 1 ? "Killed " + name(targets.get(0)) : "Killed " + targets.size() + " entities");
            }
            case "tag" -> { // tag <targets> add <name>
                if (!arg(a, 2).equals("add")) throw new IllegalArgumentException("Only /tag <targets> add <name> is supported");
                List<class_1297> targets = select(src, arg(a, 1));
                for (class_1297 e : targets) e.method_5780(arg(a, 3));
                say("Added tag '%s' to %s", a[3], targets.size() == 1 ? name(targets.get(0)) : targets.size() + " entities");
            }
            case "damage" -> {
                float amount = Float.parseFloat(arg(a, 2));
                int by = Arrays.asList(a).indexOf("by");
                String type = a.length > 3 && by != 3 ? class_2960.method_60654(a[3]).method_12832() : "generic";
                // The entity after "by" is both the direct source and the attacker, and "at" and
                // "from" are not read; the game's form by X from Y keeps the two apart.
                class_1297 attacker = by > 0 ? one(select(src, arg(a, by + 1))) : null;
                for (class_1297 e : select(src, arg(a, 1))) {
                    class_3218 w = (class_3218) e.method_37908();
                    class_1282 source = w.method_48963().of(type, attacker, attacker);
                    if (!e.method_64397(w, source, amount)) throw new IllegalArgumentException("Target either cannot take damage or is invulnerable to " + type);
                    say("Applied %s damage to %s", amount, name(e));
                }
            }
            case "tick" -> {
                if (!arg(a, 1).equals("step")) throw new IllegalArgumentException("Only /tick step N is supported");
                int n = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                for (int i = 0; i < n; i++) server.tick();
                say("Stepped %d tick(s); overworld time %d", n, server.method_30002().method_8510());
            }
            case "data" -> {
                if (!arg(a, 1).equals("get") || !arg(a, 2).equals("entity")) throw new IllegalArgumentException("Only /data get entity <target> is supported");
                class_1297 e = one(select(src, arg(a, 3)));
                say("%s has the following entity data: %s", name(e), e.writeNbt(new class_2487()));
            }
            case "save-all" -> server.save(true);
            case "act" -> act(a, player(arg(a, 1)));
            case "show" -> show(a);
            default -> throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", a));
        }
    }

    /** execute (as TARGET | at TARGET | in DIM)* run COMMAND */
    private void execute(String[] a, class_2168 src) {
        int i = 1;
        for (; i < a.length && !a[i].equals("run"); i += 2) {
            switch (a[i]) {
                case "as" -> { class_1297 e = one(select(src, arg(a, i + 1))); src = new class_2168(server, src.method_9225(), src.method_9222(), e, 4); }
                case "at" -> { class_1297 e = one(select(src, arg(a, i + 1))); src = new class_2168(server, (class_3218) e.method_37908(), e.method_19538(), src.method_9228(), 4); }
                case "in" -> src = new class_2168(server, world(arg(a, i + 1)), src.method_9222(), src.method_9228(), 4);
                default -> throw new IllegalArgumentException("Unknown execute part " + a[i]);
            }
        }
        run(String.join(" ", Arrays.copyOfRange(a, i + 1, a.length)), src);
    }

    /** The client's actions that a console cannot type: what the game does on the player's clicks and keys. */
    private void act(String[] a, class_3222 p) {
        class_3218 w = p.method_51469();
        class_1268 hand = class_1268.field_5808;
        class_1799 stack = p.method_5998(hand);
        switch (arg(a, 2)) {
            case "use" -> {
                int ticks = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                class_1269 result = useItem(p, w, hand);
                say("%s used %s: %s", p.method_5820(), stack, result);
                for (int i = 0; i < ticks; i++) server.tick();
                if (p.method_6115() && !(a.length > 4 && a[4].equals("hold"))) { // "hold": kept raised (a shield stays up)
                    p.method_6075();
                    say("%s released %s after %d tick(s)", p.method_5820(), stack, ticks);
                }
            }
            case "useon" -> {
                class_2338 pos = blockPos(a, 3, server.source(p));
                class_2350 side = a.length > 6 ? class_2350.byName(a[6]) : class_2350.field_11036;
                if (side == null) throw new IllegalArgumentException("Unknown face " + a[6]);
                class_243 hitPos = class_243.method_24953(pos).method_1019(class_243.method_24954(side.method_10163()).method_1021(0.5));
                class_3965 hit = new class_3965(hitPos, side, pos, false);
                class_2680 state = w.method_8320(pos);
                class_1269 result = net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.invoker().interact(p, w, hand, hit); // Fabric fires it first
                // Only the used hand is checked before skipping the block; the game skips it when
                // the player sneaks with an item in either hand.
                if (result == class_1269.field_5811 && (!p.method_5715() || stack.method_7960())) result = state.onUseWithItem(stack, w, pos, p, hand, hit);
                if (result == class_1269.field_52423) result = state.onUse(w, pos, p, hit);
                // No cooldown check and no creative count restore come before useOnBlock here,
                // unlike the game's interaction manager.
                if (!result.method_23665() && !stack.method_7960()) result = stack.method_7981(new class_1838(p, hand, hit));
                if (!result.method_23665()) result = useItem(p, w, hand);
                say("%s used %s on %s at %d, %d, %d (%s): %s", p.method_5820(), stack, state, pos.method_10263(), pos.method_10264(), pos.method_10260(), side, result);
            }
            case "useentity" -> {
                class_1297 e = one(select(server.source(p), arg(a, 3)));
                class_1269 result = e.method_5688(p, hand);
                if (!result.method_23665() && !stack.method_7960() && e instanceof class_1309 living) result = stack.method_7920(p, living, hand);
                say("%s used %s on %s: %s", p.method_5820(), stack, name(e), result);
            }
            case "break" -> {
                class_2338 pos = blockPos(a, 3, server.source(p));
                class_2680 state = w.method_8320(pos);
                if (state.method_26215()) throw new IllegalArgumentException("There is no block at " + pos);
                class_1799 tool = stack.method_7972();
                // the game's digging time: hardness * 30 / speed ticks (blocks that need a tool aside)
                int ticks = (int) Math.ceil(state.method_26214(w, pos) * 30 / stack.method_7909().miningSpeed(state));
                w.breakBlock(pos, !p.method_7337(), p, 512);
                if (!p.method_7337()) stack.method_7952(w, state, pos, p);
                say("%s broke %s at %d, %d, %d with %s in %d tick(s)", p.method_5820(), state, pos.method_10263(), pos.method_10264(), pos.method_10260(), tool, ticks);
            }
            case "slot" -> {
                p.method_31548().field_7545 = Integer.parseInt(arg(a, 3));
                say("%s holds slot %s: %s", p.method_5820(), a[3], p.method_5998(hand));
            }
            case "sneak" -> {
                p.method_5660(arg(a, 3).equals("on"));
                say("%s sneaking: %s", p.method_5820(), p.method_5715());
            }
            case "look" -> {
                p.method_36456(Float.parseFloat(arg(a, 3)));
                p.method_36457(Float.parseFloat(arg(a, 4)));
                say("%s looks at yaw %.1f pitch %.1f", p.method_5820(), p.method_36454(), p.method_36455());
            }
            default -> throw new IllegalArgumentException("Unknown action " + a[2]);
        }
    }

    /** A right click with the hand's item, as the server's interaction manager handles it. */
    private static class_1269 useItem(class_3222 p, class_3218 w, class_1268 hand) {
        class_1269 event = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(p, w, hand); // Fabric fires it first
        if (event != class_1269.field_5811) return event;
        class_1799 stack = p.method_5998(hand);
        // The game's interaction manager also lets a spectator's use pass and keeps a creative
        // player's stack count, neither of which this stub does.
        if (stack.method_7960() || p.method_7357().method_7904(stack)) return class_1269.field_5811;
        class_1269 result = stack.method_7913(w, p, hand);
        if (result instanceof class_1269.class_9860 success && success.method_61396() != null && success.method_61396() != stack) p.method_6122(hand, success.method_61396());
        return result;
    }

    private void show(String[] a) {
        switch (arg(a, 1)) {
            case "block" -> {
                class_2338 pos = blockPos(a, 2, server.consoleSource());
                say("%s", (a.length > 5 ? world(a[5]) : server.method_30002()).method_8320(pos));
            }
            case "biome" -> { // what the debug screen (F3) shows
                class_2338 pos = blockPos(a, 2, server.consoleSource());
                net.minecraft.class_6880<?> biome = (a.length > 5 ? world(a[5]) : server.method_30002()).method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).getBiome(pos.method_10263(), pos.method_10264(), pos.method_10260());
                say("%s", biome == null ? "none" : biome.comp_349());
            }
            case "count" -> {
                class_3218 w = a.length > 9 ? world(a[9]) : server.method_30002();
                class_2680 want = class_2680.parse(arg(a, 2));
                boolean exact = a[2].contains("[");
                int n = 0;
                for (class_2338 pos : box(blockPos(a, 3, server.consoleSource()), blockPos(a, 6, server.consoleSource()))) {
                    class_2680 s = w.method_8320(pos);
                    if (exact ? s.equals(want) : s.method_26204() == want.method_26204()) n++;
                }
                say("%d %s", n, a[2]);
            }
            case "inventory" -> {
                class_3222 p = player(arg(a, 2));
                class_1661 inv = p.method_31548();
                say("%s: selected slot %d, health %.1f/%.1f", p.method_5820(), inv.field_7545, p.method_6032(), p.method_6063());
                for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) say("  slot %d: %s", i, inv.method_5438(i));
            }
            case "entities" -> {
                for (class_3218 w : a.length > 2 ? List.of(world(a[2])) : server.worlds()) {
                    for (class_1297 e : w.entities()) {
                        String health = e instanceof class_1309 l ? String.format(Locale.ROOT, " health %.1f/%.1f", l.method_6032(), l.method_6063()) : "";
                        say("%s %s %s (%s) at %s%s", w.method_27983().method_29177(), class_7923.field_41177.method_10221(e.method_5864()), name(e), e.method_5667(), pos(e), health);
                    }
                }
            }
            case "client" -> say("%s", class_310.method_1551().describe());
            default -> throw new IllegalArgumentException("Unknown /show " + a[1]);
        }
    }

    /** A player name, @s, @p, @a, @e[type=ID,limit=N], or an entity UUID. */
    private List<class_1297> select(class_2168 src, String s) {
        List<class_1297> all = new ArrayList<>();
        for (class_3218 w : server.worlds()) for (class_1297 e : w.entities()) if (!e.method_31481()) all.add(e);
        List<class_1297> found = new ArrayList<>();
        if (s.equals("@s")) {
            if (src.method_9228() != null) found.add(src.method_9228());
        } else if (s.startsWith("@a") || s.startsWith("@p")) {
            // Bracketed options after @a or @p are ignored, and @a is sorted by distance as @p is;
            // the game sorts @a arbitrarily by default.
            found.addAll(server.method_3760().method_14571());
            found.sort((x, y) -> Double.compare(x.method_19538().method_1025(src.method_9222()), y.method_19538().method_1025(src.method_9222())));
            if (s.startsWith("@p") && found.size() > 1) found = found.subList(0, 1);
        } else if (s.startsWith("@e")) {
            int limit = Integer.MAX_VALUE;
            String type = null;
            // Only type and limit are read, and type must be a plain id; the game also takes
            // !negated and #tag types and options such as distance, tag and sort.
            if (s.length() > 2) for (String kv : s.substring(3, s.length() - 1).split(",")) {
                String[] p = kv.split("=", 2);
                if (p[0].equals("type")) type = class_2960.method_60654(p[1]).toString();
                else if (p[0].equals("limit")) limit = Integer.parseInt(p[1]);
                else throw new IllegalArgumentException("Unknown selector option " + p[0]);
            }
            for (class_1297 e : all) if (found.size() < limit && (type == null || class_7923.field_41177.method_10221(e.method_5864()).toString().equals(type))) found.add(e);
        } else if (s.length() == 36 && s.charAt(8) == '-') {
            UUID uuid = UUID.fromString(s);
            for (class_1297 e : all) if (e.method_5667().equals(uuid)) found.add(e);
        } else {
            class_3222 p = server.method_3760().method_14566(s);
            if (p != null) found.add(p);
        }
        if (found.isEmpty()) throw new IllegalArgumentException("No entity was found: " + s);
        return found;
    }

    private static class_1297 one(List<class_1297> found) {
        if (found.size() > 1) throw new IllegalArgumentException("Only one entity is allowed, but the provided selector allows more than one");
        return found.get(0);
    }

    private class_3222 player(String name) {
        class_3222 p = server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException("No player was found: " + name);
        return p;
    }

    private class_3218 world(String id) {
        class_3218 w = server.world(id);
        if (w == null) throw new IllegalArgumentException("Unknown dimension: " + id);
        return w;
    }

    private static <T> T registered(net.minecraft.class_7922<T> registry, String id, String what) {
        class_2960 parsed = class_2960.method_60654(id);
        if (!registry.containsId(parsed)) throw new IllegalArgumentException("Unknown " + what + " '" + id + "'");
        return registry.method_63535(parsed);
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", a));
        return a[i];
    }

    /** A coordinate: a number, or ~ / ~N relative to base. */
    private static double coord(String s, double base) { return s.startsWith("~") ? base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s); }

    /**
     * Local ^ coordinates, which the game accepts, are not read here.
     */
    private static class_2338 blockPos(String[] a, int i, class_2168 src) {
        class_243 at = src.method_9222();
        return class_2338.method_49637(coord(arg(a, i), at.field_1352), coord(arg(a, i + 1), at.field_1351), coord(arg(a, i + 2), at.field_1350));
    }

    private static List<class_2338> box(class_2338 p1, class_2338 p2) {
        List<class_2338> out = new ArrayList<>();
        for (int x = Math.min(p1.method_10263(), p2.method_10263()); x <= Math.max(p1.method_10263(), p2.method_10263()); x++)
            for (int y = Math.min(p1.method_10264(), p2.method_10264()); y <= Math.max(p1.method_10264(), p2.method_10264()); y++)
                for (int z = Math.min(p1.method_10260(), p2.method_10260()); z <= Math.max(p1.method_10260(), p2.method_10260()); z++) out.add(new class_2338(x, y, z));
        return out;
    }

    private static String name(class_1297 e) { return e instanceof class_3222 p ? p.method_5820() : e.displayName(); }

    private static String pos(class_1297 e) { return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", e.method_23317(), e.method_23318(), e.method_23321()); }

    private static void say(String format, Object... args) { System.out.println(String.format(Locale.ROOT, format, args)); }
}
