package com.hg.backpacksmelter;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Lets furnaces, blast furnaces and smokers cook the contents of Sophisticated
 * Backpacks and vanilla shulker boxes, through container variants of the vanilla
 * cooking recipe types ({@code hg_backpack_smelter:container_*}).
 */
@Mod(BackpackSmelter.MODID)
public class BackpackSmelter {
    public static final String MODID = "hg_backpack_smelter";
    private static final Logger LOGGER = LogUtils.getLogger();

    public BackpackSmelter(IEventBus modBus) {
        // Both deferred registers must join the mod bus here, in the constructor. The serializers
        // resolve their container types lazily, only once a recipe is actually built.
        ModRecipeTypes.TYPES.register(modBus);
        ModRecipeSerializers.SERIALIZERS.register(modBus);
        LOGGER.info("Backpack Smelter loaded");
    }
}
