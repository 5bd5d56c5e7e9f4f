// Stand-in for DataFixerUpper's MapCodec: decodes from a Gson JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject json);

    /** The value when the field is missing or unreadable. */
    default MapCodec<A> orElse(A value) {
        return json -> {
            try {
                return decode(json);
            } catch (RuntimeException e) {
                return value;
            }
        };
    }

    // Only decoding is done here.
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return this::decode; }
}
