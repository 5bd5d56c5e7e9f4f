/*
 * Registers one recipe type under the mod namespace for each vanilla cooking type, and maps a
 * vanilla type to its container counterpart. RecipeManagerMixin uses that mapping to pick which
 * recipes to search when the vanilla lookup comes back empty.
 */
package com.hg.backpacksmelter;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, BackpackSmelter.MODID);

    public static final DeferredHolder<RecipeType<?>, RecipeType<?>> CONTAINER_SMELTING =
            TYPES.register("container_smelting", () -> simple("container_smelting"));
    public static final DeferredHolder<RecipeType<?>, RecipeType<?>> CONTAINER_BLASTING =
            TYPES.register("container_blasting", () -> simple("container_blasting"));
    public static final DeferredHolder<RecipeType<?>, RecipeType<?>> CONTAINER_SMOKING =
            TYPES.register("container_smoking", () -> simple("container_smoking"));

    private ModRecipeTypes() {}

    /**
     * Builds the type's id from the same path as the registry name, so the two agree.
     */
    private static RecipeType<?> simple(String path) {
        return RecipeType.simple(ResourceLocation.fromNamespaceAndPath(BackpackSmelter.MODID, path));
    }

    /** The container variant of a given vanilla cooking recipe type, or null. */
    public static RecipeType<?> containerTypeFor(RecipeType<?> vanillaType) {
        // A null result for any other type tells RecipeManagerMixin to leave the lookup alone. The
        // get() calls need TYPES to be registered first.
        if (vanillaType == RecipeType.SMELTING) return CONTAINER_SMELTING.get();
        if (vanillaType == RecipeType.BLASTING) return CONTAINER_BLASTING.get();
        if (vanillaType == RecipeType.SMOKING) return CONTAINER_SMOKING.get();
        return null;
    }
}
