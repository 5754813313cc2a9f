// Stand-in for Minecraft 1.21.3 (not served here): DamageSource, with only the members the mod calls.
package net.minecraft;

// DamageSource: a damage type (its key) with the direct source and the attacker (e.g. a player's attack, a mob's).
public class class_1282 {
    private final class_5321<?> type;
    private final class_1297 source, attacker;

    public class_1282(class_5321<?> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public boolean method_49708(class_5321<?> key) { return type.equals(key); } // DamageSource.isOf
    public class_1297 method_5529() { return attacker; } // DamageSource.getAttacker
    public class_1297 method_5526() { return source; } // DamageSource.getSource
    public String method_5525() { return type.method_29177().method_12832(); } // DamageSource.getName

    // out_of_world and generic_kill get through invulnerability and creative mode.
    public boolean bypassesInvulnerability() { return method_5525().equals("out_of_world") || method_5525().equals("generic_kill"); }

    @Override public String toString() { return "DamageSource (" + method_5525() + (attacker == null ? "" : " by " + attacker.displayName()) + ")"; }
}
