// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends AbstractCookingRecipe> {
    /**
     * These types are not put in any registry in this stub, unlike Minecraft's.
     */
    RecipeType<AbstractCookingRecipe> SMELTING = simple(ResourceLocation.parse("smelting"));
    RecipeType<AbstractCookingRecipe> BLASTING = simple(ResourceLocation.parse("blasting"));
    RecipeType<AbstractCookingRecipe> SMOKING = simple(ResourceLocation.parse("smoking"));

    static <T extends AbstractCookingRecipe> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() { return id.toString(); }
        };
    }
}
