/*
 * Reads and writes BackpackCookingRecipe both as recipe JSON, through a map codec, and over the
 * network, through a hand-written stream codec. Neither the container type nor the vanilla type is
 * stored in the data. Each serializer instance supplies both to every recipe it builds, so the
 * registry name a recipe is filed under decides which furnace family it belongs to.
 */
package com.hg.backpacksmelter.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class BackpackCookingSerializer implements RecipeSerializer<BackpackCookingRecipe> {
    /**
     * This is read again at every decode instead of being stored as a type, so the registry holder
     * behind it is touched only once recipes load.
     */
    private final Supplier<RecipeType<?>> containerType;
    private final RecipeType<?> vanillaType;
    private final MapCodec<BackpackCookingRecipe> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, BackpackCookingRecipe> streamCodec;

    public BackpackCookingSerializer(Supplier<RecipeType<?>> containerType, RecipeType<?> vanillaType) {
        this.containerType = containerType;
        this.vanillaType = vanillaType;
        // Only ingredient and result are required in JSON, and the ingredient must be non-empty. A
        // file with just those two decodes with group "", category MISC, 0.7 experience and 200
        // ticks of cooking time. The ingredient getter takes the first entry of getIngredients,
        // which for a cooking recipe holds the single input.
        this.codec = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(AbstractCookingRecipe::getGroup),
                CookingBookCategory.CODEC.fieldOf("category").orElse(CookingBookCategory.MISC).forGetter(AbstractCookingRecipe::category),
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(r -> r.getIngredients().get(0)),
                ItemStack.CODEC.fieldOf("result").forGetter(BackpackCookingRecipe::resultStack),
                Codec.FLOAT.fieldOf("experience").orElse(0.7F).forGetter(AbstractCookingRecipe::getExperience),
                Codec.INT.fieldOf("cookingtime").orElse(200).forGetter(AbstractCookingRecipe::getCookingTime)
        ).apply(inst, (group, category, ingredient, result, experience, cookingTime) ->
                new BackpackCookingRecipe(containerType.get(), vanillaType, group, category, ingredient, result, experience, cookingTime)));
        // The wire format is defined entirely by the two private methods.
        this.streamCodec = StreamCodec.of(
                (buffer, recipe) -> toNetwork(buffer, recipe),
                buffer -> fromNetwork(buffer));
    }

    @Override
    public MapCodec<BackpackCookingRecipe> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, BackpackCookingRecipe> streamCodec() {
        return streamCodec;
    }

    /**
     * The read order must match toNetwork exactly: group, category, ingredient, result,
     * experience, cooking time. Changing either side alone shifts every later field.
     */
    private BackpackCookingRecipe fromNetwork(RegistryFriendlyByteBuf buffer) {
        String group = buffer.readUtf();
        CookingBookCategory category = buffer.readEnum(CookingBookCategory.class);
        Ingredient ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
        ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
        float experience = buffer.readFloat();
        int cookingTime = buffer.readVarInt();
        return new BackpackCookingRecipe(containerType.get(), vanillaType, group, category, ingredient, result, experience, cookingTime);
    }

    /**
     * Cooking time is written as a VarInt, so fromNetwork must read it with readVarInt.
     */
    private void toNetwork(RegistryFriendlyByteBuf buffer, BackpackCookingRecipe recipe) {
        buffer.writeUtf(recipe.getGroup());
        buffer.writeEnum(recipe.category());
        Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.getIngredients().get(0));
        ItemStack.STREAM_CODEC.encode(buffer, recipe.resultStack());
        buffer.writeFloat(recipe.getExperience());
        buffer.writeVarInt(recipe.getCookingTime());
    }
}
