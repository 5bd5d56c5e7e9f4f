// Stand-in for Minecraft's AbstractFurnaceBlockEntity as NeoForge patches it; no fuel.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractFurnaceBlockEntity {
    /** Slot 0 is the input, 1 the fuel, 2 the output. */
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private final Level level;
    private final RecipeType<AbstractCookingRecipe> recipeType;
    private RecipeHolder<AbstractCookingRecipe> lastRecipe;
    private int cookingProgress;

    public AbstractFurnaceBlockEntity(Level level, RecipeType<AbstractCookingRecipe> recipeType) {
        this.level = level;
        this.recipeType = recipeType;
    }

    public Level getLevel() { return level; }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        ItemStack input = furnace.items.get(0);
        if (input.isEmpty()) return;
        RecipeHolder<AbstractCookingRecipe> recipe = level.getRecipeManager()
                .getRecipeFor(furnace.recipeType, new SingleRecipeInput(input), level, furnace.lastRecipe).orElse(null);
        if (recipe == null) {
            furnace.cookingProgress = 0;
        } else if (++furnace.cookingProgress >= recipe.value().getCookingTime()) {
            furnace.cookingProgress = 0;
            burn(level.registryAccess(), furnace.lastRecipe = recipe, furnace.items, 64, furnace);
        }
    }

    private static boolean burn(RegistryAccess registryAccess, RecipeHolder<?> recipe, NonNullList<ItemStack> inventory, int maxStackSize,
                                AbstractFurnaceBlockEntity furnace) {
        ItemStack result = ((AbstractCookingRecipe) recipe.value()).assemble(new SingleRecipeInput(inventory.get(0)), registryAccess);
        ItemStack output = inventory.get(2);
        // Unlike Minecraft, this stub has no wet sponge case that turns a bucket in the fuel slot
        // into a water bucket.
        if (output.isEmpty()) inventory.set(2, result);
        else if (ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= Math.min(maxStackSize, output.getMaxStackSize())) output.grow(result.getCount());
        else return false;
        inventory.get(0).shrink(1);
        return true;
    }
}
