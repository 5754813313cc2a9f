// Stand-in for Minecraft 1.21.3 (not served here): PlayerManager: the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; } // PlayerManager.getPlayerList

    public class_3222 method_14602(UUID uuid) { // PlayerManager.getPlayer
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) { // PlayerManager.getPlayer
        for (class_3222 p : players) if (p.method_5820().equalsIgnoreCase(name)) return p;
        return null;
    }
}
