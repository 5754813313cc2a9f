// Stand-in for Minecraft 1.21.3 (not served here): EntityData, with only the members the mod calls.
package net.minecraft;

// EntityData: what MobEntity.initialize passes along between the mobs of one spawn.
public interface class_1315 {
}
