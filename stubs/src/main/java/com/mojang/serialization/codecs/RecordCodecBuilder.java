// Stand-in for DataFixerUpper (not served here): only what the mod calls, decoding from JSON (Gson).
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec: its codec (decoding needs no getter). */
public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return json -> constructor.apply(f1.codec.decode(json), f2.codec.decode(json));
        }
    }
}
