// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    public final boolean isClientSide;
    private final RecipeManager recipeManager;

    public Level(boolean isClientSide, RecipeManager recipeManager) {
        this.isClientSide = isClientSide;
        this.recipeManager = recipeManager;
    }

    public RecipeManager getRecipeManager() { return recipeManager; }

    /**
     * Returns a fresh, empty instance on every call, unlike Minecraft's level registries.
     */
    public RegistryAccess registryAccess() { return new RegistryAccess() {}; }
}
