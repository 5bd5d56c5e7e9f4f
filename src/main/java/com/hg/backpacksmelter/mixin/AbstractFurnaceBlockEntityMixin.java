package com.hg.backpacksmelter.mixin;

import com.hg.backpacksmelter.FurnaceLookup;
import com.hg.backpacksmelter.recipe.BackpackCookingRecipe;
import com.hg.backpacksmelter.recipe.ContainerSmelter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes furnace logic cook container variants.
 *
 * The server tick is marked through {@link FurnaceLookup} so the recipe lookup only
 * answers with container recipes while a furnace is ticking, and the contents of the
 * container in slot 0 are converted right before burn() produces its result.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class AbstractFurnaceBlockEntityMixin {

    /**
     * Entered at HEAD and left at RETURN so that every recipe lookup made during this tick sees
     * the furnace flag.
     */
    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void hgbs$enterFurnaceTick(Level level, BlockPos pos, BlockState state,
                                              AbstractFurnaceBlockEntity furnace, CallbackInfo ci) {
        FurnaceLookup.enter();
    }

    @Inject(method = "serverTick", at = @At("RETURN"))
    private static void hgbs$exitFurnaceTick(Level level, BlockPos pos, BlockState state,
                                             AbstractFurnaceBlockEntity furnace, CallbackInfo ci) {
        // Must pair with the enter above, or lookups outside furnace ticks would be answered with
        // container recipes.
        FurnaceLookup.exit();
    }

    /**
     * Converts the contents of the container in the input slot when a container recipe
     * is about to be burned, on the server only.
     */
    @Inject(method = "burn", at = @At("HEAD"))
    private static void hgbs$convertContents(RegistryAccess registryAccess, RecipeHolder<?> recipe,
                                             NonNullList<ItemStack> inventory, int maxStackSize,
                                             AbstractFurnaceBlockEntity furnace,
                                             CallbackInfoReturnable<Boolean> cir) {
        // Only container recipes trigger a conversion. Vanilla recipes, or no recipe at all, reach
        // burn untouched.
        if (recipe == null || !(recipe.value() instanceof BackpackCookingRecipe containerRecipe)) return;

        // Slot 0 is the input slot, holding the container that assemble hands back as the result.
        ItemStack input = inventory.get(0);
        if (input.isEmpty()) return;

        Level level = furnace.getLevel();
        // Contents change only on the server; a furnace with no level is skipped.
        if (level == null || level.isClientSide) return;

        // This runs at HEAD of burn, before assemble copies the input. The converted stack is
        // therefore what lands in the output slot.
        ContainerSmelter.smeltContents(input, level, containerRecipe.getVanillaType());
    }
}
