// Stand-in for Minecraft 1.21.3 (not served here): BiomeSource, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class class_1966 {
    private Set<class_6880<class_1959>> biomes;

    protected abstract MapCodec<? extends class_1966> method_28442(); // BiomeSource.getCodec
    public abstract class_6880<class_1959> method_38109(int arg0, int arg1, int arg2, class_6544.class_6552 arg3); // BiomeSupplier.getBiome
    protected abstract Stream<class_6880<class_1959>> method_49494(); // BiomeSource.biomeStream

    // Host
    public Set<class_6880<class_1959>> getBiomes() {
        if (biomes == null) biomes = method_49494().collect(Collectors.toCollection(LinkedHashSet::new));
        return biomes;
    }

    /** Host: a dimension JSON's "biome_source" object, by its "type" in Registries.BIOME_SOURCE. */
    public static class_1966 decode(JsonObject json) {
        class_2960 type = class_2960.method_60654(json.get("type").getAsString());
        MapCodec<? extends class_1966> codec = class_7923.field_41156.method_63535(type);
        if (codec == null) throw new IllegalArgumentException("Unknown biome source type " + type);
        return codec.decode(json);
    }
}
