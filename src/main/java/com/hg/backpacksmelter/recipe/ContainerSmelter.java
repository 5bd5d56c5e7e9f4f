package com.hg.backpacksmelter.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.neoforged.fml.ModList;

/**
 * Routes a container to the right contents smelter.
 *
 * A backpack is an item in the "sophisticatedbackpacks" namespace whose path is
 * "backpack" or ends in "_backpack". Shulker boxes are recognised by their block being
 * a ShulkerBoxBlock, which covers every colour without a list.
 */
public final class ContainerSmelter {
    private static final String SOPHISTICATED_BACKPACKS = "sophisticatedbackpacks";

    private ContainerSmelter() {}

    public static boolean isSophisticatedBackpack(ItemStack stack) {
        if (stack.isEmpty()) return false;

        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Only items in the Sophisticated Backpacks namespace count. A backpack item from another
        // mod never matches.
        if (key == null || !SOPHISTICATED_BACKPACKS.equals(key.getNamespace())) return false;

        String path = key.getPath();
        // "backpack" itself and any "_backpack" suffix, e.g. "gold_backpack", match;
        // "backpack_upgrade" does not.
        return "backpack".equals(path) || path.endsWith("_backpack");
    }

    /**
     * Replaces the container's contents with their cooked counterparts; the container
     * item itself stays.
     */
    public static void smeltContents(ItemStack container, Level level, RecipeType<?> recipeType) {
        if (container.isEmpty()) return;

        // Shulker boxes are checked first, since they need no other mod.
        if (container.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock) {
            ShulkerBoxContentsSmelter.smeltContents(container, level, recipeType);
        } else if (isSophisticatedBackpack(container) && ModList.get().isLoaded(SOPHISTICATED_BACKPACKS)) {
            BackpackContentsSmelter.smeltContents(container, level, recipeType);
        }
    }
}
