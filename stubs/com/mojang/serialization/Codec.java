// Stand-in for DataFixerUpper's Codec: decodes Gson JSON, throwing on bad input.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    /**
     * Reads a number as text too, where DataFixerUpper's JsonOps refuses a non-string.
     */
    Codec<String> STRING = JsonElement::getAsString;
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            if (!json.has(name)) throw new IllegalArgumentException("No " + name);
            return decode(json.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A orElse) { return json -> json.has(name) ? decode(json.get(name)) : orElse; }
}
