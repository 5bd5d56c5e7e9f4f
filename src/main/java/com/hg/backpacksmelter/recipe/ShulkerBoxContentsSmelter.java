/*
 * Cooks the contents of a shulker box stack in place, through its CONTAINER data component. The
 * stored items are copied into a fixed list, each is swapped for its result from
 * CookingRecipeTable, and the component is written back only if some slot changed.
 */
package com.hg.backpacksmelter.recipe;

import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Converts each stack stored in a shulker box into the first cooked result the given
 * recipe type has for its item. No partial cooking progress is carried.
 */
public final class ShulkerBoxContentsSmelter {
    /**
     * This list size bounds how many stored slots are read and written back.
     */
    private static final int SHULKER_SIZE = 27;

    private ShulkerBoxContentsSmelter() {}

    public static void smeltContents(ItemStack shulkerBox, Level level, RecipeType<?> recipeType) {
        if (shulkerBox.isEmpty()) return;

        ItemContainerContents contents = shulkerBox.get(DataComponents.CONTAINER);
        if (contents == null) return;

        NonNullList<ItemStack> items = NonNullList.withSize(SHULKER_SIZE, ItemStack.EMPTY);

        // Fills the list from the first slot; any slots the component does not cover stay EMPTY.
        contents.copyInto(items);

        Map<Item, ItemStack> resultByItem = CookingRecipeTable.build(level, recipeType);

        boolean changed = false;

        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;

            ItemStack result = resultByItem.get(stack.getItem());
            if (result == null || result.isEmpty()) continue;

            ItemStack cooked = result.copy();

            // The count is capped at the result's max stack size. For example, 64 inputs whose
            // result stacks to 16 become a stack of 16.
            cooked.setCount(Math.min(stack.getCount(), cooked.getMaxStackSize()));

            // If the result has the same item and components as the input, the slot is left as it
            // is and does not count as a change.
            if (!ItemStack.isSameItemSameComponents(stack, cooked)) {
                items.set(i, cooked);
                changed = true;
            }
        }

        // If nothing changed, the stack's component is left exactly as it was.
        if (changed) {
            ItemContainerContents converted = ItemContainerContents.fromItems(items);

            // An empty item list is not stored; the component is removed instead.
            if (converted.equals(ItemContainerContents.EMPTY)) {
                shulkerBox.remove(DataComponents.CONTAINER);
            } else {
                shulkerBox.set(DataComponents.CONTAINER, converted);
            }
        }
    }
}
