// Stand-in for Minecraft's AbstractCookingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Implements no Recipe interface, unlike Minecraft's, which implements Recipe<SingleRecipeInput>.
 */
public abstract class AbstractCookingRecipe {
    protected final RecipeType<?> type;
    protected final String group;
    protected final CookingBookCategory category;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, String group, CookingBookCategory category, Ingredient ingredient,
                                 ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.group = group;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public abstract RecipeSerializer<?> getSerializer();

    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    public NonNullList<Ingredient> getIngredients() { return NonNullList.withSize(1, ingredient); }

    public String getGroup() { return group; }

    public CookingBookCategory category() { return category; }

    public float getExperience() { return experience; }

    public int getCookingTime() { return cookingTime; }

    public RecipeType<?> getType() { return type; }
}
