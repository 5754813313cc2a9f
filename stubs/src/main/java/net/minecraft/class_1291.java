// Stand-in for Minecraft 1.21.3 (not served here): StatusEffect, a kind of effect (its id; what it does is in LivingEntity).
package net.minecraft;

public class class_1291 {
    static final java.util.Map<String, class_6880<class_1291>> BY_ID = new java.util.LinkedHashMap<>();
    final String id;

    class_1291(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
