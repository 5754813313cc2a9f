// Stand-in for Minecraft 1.21.3 (not served here): PlayerAdvancementTracker: the criteria a player has been granted.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class class_2985 {
    private final String playerName;
    private final Map<String, Set<String>> granted = new LinkedHashMap<>();

    public class_2985(String playerName) { this.playerName = playerName; }

    public boolean method_12878(class_8779 advancement, String criterion) { // PlayerAdvancementTracker.grantCriterion
        if (!advancement.criteria().contains(criterion)) return false;
        Set<String> done = granted.computeIfAbsent(advancement.id().toString(), k -> new TreeSet<>());
        boolean wasDone = done.containsAll(advancement.criteria());
        if (!done.add(criterion)) return false;
        // In this stub, completing an advancement only prints a line to standard output; Minecraft
        // also applies the advancement's rewards and announces it in chat only when its display
        // asks for that.
        if (!wasDone && done.containsAll(advancement.criteria())) System.out.println("[advancement] " + playerName + " has made the advancement [" + advancement.id() + "]");
        return true;
    }

    /** { "ns:path": { criterion: true, ... }, ... } */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        granted.forEach((id, criteria) -> {
            class_2487 c = new class_2487();
            criteria.forEach(k -> c.method_10556(k, true));
            nbt.method_10566(id, c);
        });
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        granted.clear();
        for (Object id : nbt.method_10541()) granted.put((String) id, new TreeSet<String>(nbt.method_10562((String) id).method_10541()));
    }
}
