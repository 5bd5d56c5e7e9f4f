// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public interface RecordCodecBuilder<O, F> {
    F decode(JsonObject json);

    static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    final class Instance<O> {
        /**
         * Only the six-field group exists here; DataFixerUpper overloads group for one to sixteen
         * fields.
         */
        public <A, B, C, D, E, F> Group<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
            return (instance, function) -> json -> function.apply(a.decode(json), b.decode(json), c.decode(json),
                    d.decode(json), e.decode(json), f.decode(json));
        }
    }

    interface Group<O, A, B, C, D, E, F> {
        MapCodec<O> apply(Instance<O> instance, Function6<A, B, C, D, E, F, O> function);
    }

    interface Function6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }
}
