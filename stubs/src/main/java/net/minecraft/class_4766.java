// Stand-in for Minecraft 1.21.3 (not served here): MultiNoiseBiomeSource, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Only the inline biomes list is decoded. The game's codec also accepts a reference to a preset
 * parameter list, and this stub does not read that form.
 */
public class class_4766 extends class_1966 {
    /** The "biomes" list: [{biome, parameters: {temperature, humidity, continentalness, erosion, weirdness, depth, offset}}]. */
    public static final MapCodec<class_6544.class_6547<class_6880<class_1959>>> field_24718 = json -> { // MultiNoiseBiomeSource.CUSTOM_CODEC
        List<Pair<class_6544.Hypercube, class_6880<class_1959>>> entries = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("biomes")) {
            JsonObject o = e.getAsJsonObject(), p = o.getAsJsonObject("parameters");
            entries.add(Pair.of(new class_6544.Hypercube(range(p, "temperature"), range(p, "humidity"), range(p, "continentalness"),
                    range(p, "erosion"), range(p, "depth"), range(p, "weirdness"), class_6544.quantize(p.has("offset") ? p.get("offset").getAsFloat() : 0)),
                    class_1959.field_24677.decode(o.get("biome"))));
        }
        return new class_6544.class_6547<>(entries);
    };
    public static final MapCodec<class_4766> CODEC = json -> new class_4766(field_24718.decode(json));
    static { class_2378.method_10230(class_7923.field_41156, class_2960.method_60656("multi_noise"), CODEC); }

    private final class_6544.class_6547<class_6880<class_1959>> entries;

    public class_4766(class_6544.class_6547<class_6880<class_1959>> entries) { this.entries = entries; }

    protected MapCodec<? extends class_1966> method_28442() { return CODEC; }
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) { return entries.method_39529(noise.method_40444(x, y, z)); }
    protected Stream<class_6880<class_1959>> method_49494() { return entries.method_38128().stream().map(Pair::getSecond).distinct(); }

    // A parameter: a number or [min, max].
    private static class_6544.Range range(JsonObject p, String name) {
        JsonElement e = p.get(name);
        if (e == null) throw new IllegalArgumentException("Missing biome parameter " + name);
        // A [min, max] pair whose min is above its max is accepted here. The game rejects such a
        // range.
        if (e.isJsonArray()) return new class_6544.Range(class_6544.quantize(e.getAsJsonArray().get(0).getAsFloat()), class_6544.quantize(e.getAsJsonArray().get(1).getAsFloat()));
        long v = class_6544.quantize(e.getAsFloat());
        return new class_6544.Range(v, v);
    }
}
