/*
 * Registers three recipe serializers, one for each vanilla cooking type, that decode recipes into
 * the matching container recipe type. BackpackCookingRecipe calls serializerFor to pick its own
 * serializer. The holders resolve only after SERIALIZERS is registered on the mod bus, which
 * BackpackSmelter does in its constructor.
 */
package com.hg.backpacksmelter;

import com.hg.backpacksmelter.recipe.BackpackCookingSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, BackpackSmelter.MODID);

    /**
     * The container type is passed as a lambda so that its registry holder is read only when a
     * recipe is decoded, not when the serializer is built.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> BACKPACK_SMELTING =
            SERIALIZERS.register("backpack_smelting",
                    () -> new BackpackCookingSerializer(() -> ModRecipeTypes.CONTAINER_SMELTING.get(), RecipeType.SMELTING));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> BACKPACK_BLASTING =
            SERIALIZERS.register("backpack_blasting",
                    () -> new BackpackCookingSerializer(() -> ModRecipeTypes.CONTAINER_BLASTING.get(), RecipeType.BLASTING));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> BACKPACK_SMOKING =
            SERIALIZERS.register("backpack_smoking",
                    () -> new BackpackCookingSerializer(() -> ModRecipeTypes.CONTAINER_SMOKING.get(), RecipeType.SMOKING));

    private ModRecipeSerializers() {}

    /** The container recipe serializer for a given vanilla cooking recipe type; smelting by default. */
    public static RecipeSerializer<?> serializerFor(RecipeType<?> vanillaType) {
        // Identity comparison, so any type other than blasting or smoking, including null, falls
        // through to the smelting serializer.
        if (vanillaType == RecipeType.BLASTING) return BACKPACK_BLASTING.get();
        if (vanillaType == RecipeType.SMOKING) return BACKPACK_SMOKING.get();
        return BACKPACK_SMELTING.get();
    }
}
