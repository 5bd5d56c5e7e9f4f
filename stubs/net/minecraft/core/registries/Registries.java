// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public final class Registries {
    /**
     * Keys here hold only a location; Minecraft's also name the root registry they belong to.
     */
    public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPE = new ResourceKey<>(ResourceLocation.parse("recipe_type"));
    public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = new ResourceKey<>(ResourceLocation.parse("recipe_serializer"));
}
