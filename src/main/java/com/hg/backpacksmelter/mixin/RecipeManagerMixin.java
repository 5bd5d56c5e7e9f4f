package com.hg.backpacksmelter.mixin;

import com.hg.backpacksmelter.FurnaceLookup;
import com.hg.backpacksmelter.ModRecipeTypes;
import com.hg.backpacksmelter.recipe.BackpackCookingRecipe;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Falls back to the container variant of a vanilla cooking recipe type when the vanilla
 * lookup found nothing for a single-item input.
 *
 * It answers only while a furnace is ticking ({@link FurnaceLookup}); every other lookup
 * passes through untouched.
 */
@Mixin(RecipeManager.class)
public abstract class RecipeManagerMixin {

    @Inject(method = "getRecipeFor(Lnet/minecraft/world/item/crafting/RecipeType;"
                   + "Lnet/minecraft/world/item/crafting/RecipeInput;"
                   + "Lnet/minecraft/world/level/Level;"
                   + "Lnet/minecraft/world/item/crafting/RecipeHolder;)Ljava/util/Optional;",
            at = @At("RETURN"), cancellable = true)
    private void hgbs$bridgeContainerCooking(RecipeType<?> type, RecipeInput input, Level level,
                                             RecipeHolder<?> lastRecipe,
                                             CallbackInfoReturnable<Optional<?>> cir) {
        // A null return is treated the same as an empty Optional. Injecting at RETURN lets vanilla
        // always answer first.
        if (cir.getReturnValue() != null && cir.getReturnValue().isPresent()) return; // vanilla already found a recipe
        // Outside a furnace tick, every caller gets vanilla's answer unchanged.
        if (!FurnaceLookup.active() || level == null) return;
        // Cooking recipes take a single-item input; any other input cannot match one.
        if (!(input instanceof SingleRecipeInput single)) return;

        RecipeType<?> containerType = ModRecipeTypes.containerTypeFor(type);
        // Non-cooking types have no container variant and pass through.
        if (containerType == null) return;

        ItemStack stack = single.item();
        if (stack.isEmpty()) return;

        // The first matching container recipe in manager order wins; the lastRecipe hint is not
        // consulted. Because of matches, any Sophisticated Backpack matches whatever the
        // ingredient is.
        for (RecipeHolder<?> holder : hgbs$allRecipes(level, containerType)) {
            if (!(holder.value() instanceof BackpackCookingRecipe containerRecipe)) continue;
            if (containerRecipe.matches(single, level)) {
                cir.setReturnValue(Optional.of(holder));
                return;
            }
        }
    }

    /** Every recipe of the given container type, straight from the manager. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<RecipeHolder<?>> hgbs$allRecipes(Level level, RecipeType<?> containerType) {
        // Raw cast because the type arrives as RecipeType<?>. Entries are still checked with
        // instanceof above.
        return level.getRecipeManager().getAllRecipesFor((RecipeType) containerType);
    }
}
