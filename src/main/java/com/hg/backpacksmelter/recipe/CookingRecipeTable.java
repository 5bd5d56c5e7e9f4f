/*
 * Builds a lookup from an input item to the cooked result of a cooking recipe type. Both contents
 * smelters call it once per conversion and then look up each stored stack's item.
 */
package com.hg.backpacksmelter.recipe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Maps each item to its cooked result for a recipe type, through the recipe manager;
 * the first matching recipe wins. Container recipes are skipped.
 */
public final class CookingRecipeTable {
    private CookingRecipeTable() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<Item, ItemStack> build(Level level, RecipeType<?> recipeType) {
        Map<Item, ItemStack> resultByItem = new HashMap<>();

        // The raw cast is needed because the type arrives as a wildcard.
        List<RecipeHolder<AbstractCookingRecipe>> recipes = level.getRecipeManager().getAllRecipesFor((RecipeType) recipeType);

        for (RecipeHolder<AbstractCookingRecipe> holder : recipes) {
            AbstractCookingRecipe recipe = holder.value();

            // Keeps container recipes out of the table, so their give-back-the-input results never
            // become a cooked result.
            if (recipe instanceof BackpackCookingRecipe) continue;

            NonNullList<Ingredient> ingredients = recipe.getIngredients();
            if (ingredients.isEmpty()) continue;

            // The result is fetched through the level's registry access. Recipes with an empty
            // result add nothing.
            ItemStack recipeResult = recipe.getResultItem(level.registryAccess());
            if (recipeResult.isEmpty()) continue;

            // Only the first ingredient is read, and every item it accepts maps to the same result
            // stack. That stack is shared, so callers copy it before changing its count. Because
            // of putIfAbsent, if two recipes accept the same item, the one listed first by the
            // manager keeps its entry.
            for (ItemStack match : ingredients.get(0).getItems()) {
                resultByItem.putIfAbsent(match.getItem(), recipeResult);
            }
        }

        return resultByItem;
    }
}
