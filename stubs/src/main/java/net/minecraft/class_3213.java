// Stand-in for Minecraft 1.21.3 (not served here): ServerBossBar, with only the members the mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// ServerBossBar: the players it is shown to; showing and hiding it are written to the console (a client would draw it).
public class class_3213 extends class_1259 {
    public static final Set<class_3213> SHOWN = new LinkedHashSet<>();
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(name, color, style); }

    public void method_14088(class_3222 player) { // ServerBossBar.addPlayer
        if (players.add(player)) System.out.println("[bossbar] " + name.getString() + " shown to " + player.method_5820());
        SHOWN.add(this);
    }

    public void method_14089(class_3222 player) { // ServerBossBar.removePlayer
        if (players.remove(player)) System.out.println("[bossbar] " + name.getString() + " hidden from " + player.method_5820());
        if (players.isEmpty()) SHOWN.remove(this);
    }

    public void method_14094() { for (class_3222 p : Set.copyOf(players)) method_14089(p); SHOWN.remove(this); } // ServerBossBar.clearPlayers
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); } // ServerBossBar.getPlayers

    @Override public String toString() { return name.getString() + " " + Math.round(percent * 100) + "% (" + players.size() + " players)"; }
}
