// Stand-in for Minecraft 1.21.3 (not served here): DamageSources, with only the members the mod calls.
package net.minecraft;

// DamageSources: makes the damage sources of a world, by damage type id.
public class class_8109 {
    public static class_5321<Object> key(String id) { return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(id)); }

    public class_1282 of(String type, class_1297 source, class_1297 attacker) { return new class_1282(key(type), source, attacker); }

    public class_1282 method_48802(class_1657 attacker) { return of("player_attack", attacker, attacker); } // DamageSources.playerAttack
    public class_1282 method_48812(class_1309 attacker) { return of("mob_attack", attacker, attacker); } // DamageSources.mobAttack
    public class_1282 genericKill() { return of("generic_kill", null, null); }
    public class_1282 outOfWorld() { return of("out_of_world", null, null); }
    public class_1282 inWall() { return of("in_wall", null, null); }
    public class_1282 onFire() { return of("on_fire", null, null); }
    public class_1282 fall() { return of("fall", null, null); }
}
