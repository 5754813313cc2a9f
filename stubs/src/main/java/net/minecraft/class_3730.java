// Stand-in for Minecraft 1.21.3 (not served here): SpawnReason, with only the members the mod calls.
package net.minecraft;

public enum class_3730 {
    field_16459 /* SpawnReason.NATURAL */, field_16461 /* SpawnReason.TRIGGERED */, field_16472 /* SpawnReason.CHUNK_GENERATION */, field_16474 /* SpawnReason.STRUCTURE */,
    field_16465 /* SpawnReason.SPAWN_EGG */, field_16462 /* SpawnReason.COMMAND */;
}
