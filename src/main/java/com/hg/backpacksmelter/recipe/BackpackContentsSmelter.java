package com.hg.backpacksmelter.recipe;

import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import org.slf4j.Logger;

/**
 * Converts each stack inside a Sophisticated Backpack into the first cooked result the
 * given recipe type has for its item.
 */
public final class BackpackContentsSmelter {
    private static final Logger LOGGER = LogUtils.getLogger();

    private BackpackContentsSmelter() {}

    public static void smeltContents(ItemStack backpack, Level level, RecipeType<?> recipeType) {
        if (backpack.isEmpty()) return;

        try {
            // An empty contents UUID means the backpack has never stored anything.
            BackpackWrapper wrapper = new BackpackWrapper(backpack);
            // No stored contents: there is nothing to convert.
            if (wrapper.getContentsUuid().isEmpty()) return;

            InventoryHandler inventory = wrapper.getInventoryHandler();
            if (inventory == null) return;

            // Built fresh on every conversion, so it follows the current recipe set, at the cost
            // of one pass over all recipes of the type.
            Map<Item, ItemStack> resultByItem = CookingRecipeTable.build(level, recipeType);

            boolean changed = false;

            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (stack.isEmpty()) continue;

                ItemStack result = resultByItem.get(stack.getItem());
                if (result == null || result.isEmpty()) continue;

                ItemStack cooked = result.copy();
                // The whole count is kept: a backpack slot may hold more than one stack.
                cooked.setCount(stack.getCount());

                // Items that cook into themselves are left alone, so they cause no save.
                if (!ItemStack.isSameItemSameComponents(stack, cooked)) {
                    inventory.setStackInSlot(slot, cooked);
                    changed = true;
                }
            }
            // Only write the contents back when something actually changed.
            if (changed) {
                inventory.saveInventory();
            }
        } catch (Exception e) {
            // A backpack whose contents cannot be read or written is left untouched.
            LOGGER.error("Failed to smelt backpack contents of {}", backpack, e);
        }
    }
}
