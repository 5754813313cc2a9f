// Stand-in for DataFixerUpper (not served here): only what the mod calls, decoding from JSON (Gson).
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Decodes a value from a JSON element. */
public interface Codec<A> {
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
            return decode(json.get(name));
        };
    }
}
