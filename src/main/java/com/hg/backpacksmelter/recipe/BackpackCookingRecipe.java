package com.hg.backpacksmelter.recipe;

import com.hg.backpacksmelter.ModRecipeSerializers;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * A cooking recipe of a container recipe type that remembers the vanilla type it
 * belongs to. It also matches any Sophisticated Backpack, and gives the input back
 * unchanged as its result.
 */
public class BackpackCookingRecipe extends AbstractCookingRecipe {
    private final RecipeType<?> vanillaType;
    private final RecipeSerializer<?> serializer;

    public BackpackCookingRecipe(RecipeType<?> containerType, RecipeType<?> vanillaType,
                                 String group, CookingBookCategory category, Ingredient ingredient,
                                 ItemStack result, float experience, int cookingTime) {
        super(containerType, group, category, ingredient, result, experience, cookingTime);
        this.vanillaType = vanillaType;
        // The serializer is derived from vanillaType, so the recipe is re-encoded through the same
        // serializer that built it.
        this.serializer = ModRecipeSerializers.serializerFor(vanillaType);
    }

    public RecipeType<?> getVanillaType() {
        return vanillaType;
    }

    /** The shared result stack, for the serializer to write out. */
    public ItemStack resultStack() {
        // The protected result field, returned without a copy; callers must not change it.
        return result;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // The ingredient is tried first. Otherwise any backpack matches; shulker boxes match only
        // through the ingredient.
        if (super.matches(input, level)) return true;
        return ContainerSmelter.isSophisticatedBackpack(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // The output is the container itself, carrying whatever contents burn converted just
        // before. Only an empty input yields the declared result.
        ItemStack in = input.item();
        if (!in.isEmpty()) {
            // The container comes back as itself; only its contents are cooked.
            return in.copy();
        }
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return this.serializer;
    }
}
