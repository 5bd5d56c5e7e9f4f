// Stand-in for Minecraft's Ingredient: a list of items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    public static final Codec<Ingredient> CODEC_NONEMPTY = json -> {
        List<String> ids = new ArrayList<>();
        for (JsonElement entry : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            // Only "item" entries are read in this stub, so a "tag" entry fails here, whereas
            // Minecraft's ingredient codec also accepts tags.
            ids.add(entry.getAsJsonObject().get("item").getAsString());
        }
        if (ids.isEmpty()) throw new IllegalArgumentException("Item array cannot be empty");
        return of(ids);
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buffer, ingredient) -> buffer.writeUtf(ingredient.items.stream().map(Item::toString).collect(Collectors.joining(" "))),
            buffer -> of(List.of(buffer.readUtf().split(" "))));

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    private static Ingredient of(List<String> ids) {
        return new Ingredient(ids.stream().map(id -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))).toList());
    }

    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }

    public ItemStack[] getItems() { return items.stream().map(item -> new ItemStack(item, 1)).toArray(ItemStack[]::new); }
}
