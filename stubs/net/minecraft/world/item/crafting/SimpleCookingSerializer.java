// Stand-in for Minecraft's SimpleCookingSerializer: a vanilla recipe's ingredient and result.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class SimpleCookingSerializer implements RecipeSerializer<AbstractCookingRecipe> {
    private final RecipeType<?> type;

    public SimpleCookingSerializer(RecipeType<?> type) { this.type = type; }

    private AbstractCookingRecipe create(Ingredient ingredient, ItemStack result) {
        // Group, category, experience and cooking time are fixed in this stub, whereas Minecraft's
        // serializer reads them from the recipe and defaults the cooking time per recipe type.
        return new AbstractCookingRecipe(type, "", CookingBookCategory.MISC, ingredient, result, 0, 200) {
            @Override
            public RecipeSerializer<?> getSerializer() { return SimpleCookingSerializer.this; }
        };
    }

    @Override
    public MapCodec<AbstractCookingRecipe> codec() {
        return json -> create(Ingredient.CODEC_NONEMPTY.decode(json.get("ingredient")), ItemStack.CODEC.decode(json.get("result")));
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, AbstractCookingRecipe> streamCodec() {
        return StreamCodec.of((buffer, recipe) -> {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.ingredient);
            ItemStack.STREAM_CODEC.encode(buffer, recipe.result);
        }, buffer -> create(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer), ItemStack.STREAM_CODEC.decode(buffer)));
    }
}
