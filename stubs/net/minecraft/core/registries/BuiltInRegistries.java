// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public final class BuiltInRegistries {
    /**
     * Never frozen, so items can be registered at any time, unlike Minecraft's.
     */
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>();
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>();
}
