// Stand-in for Minecraft 1.21.3 (not served here): SpawnGroup, the kind of an entity type.
package net.minecraft;

public enum class_1311 {
    field_6302 /* SpawnGroup.MONSTER */, field_6294 /* SpawnGroup.CREATURE */, field_6303 /* SpawnGroup.AMBIENT */, field_17715 /* SpawnGroup.MISC */;
}
