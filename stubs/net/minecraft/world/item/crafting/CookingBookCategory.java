// Stand-in for Minecraft's CookingBookCategory.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC;

    /**
     * Accepts any letter case and throws on unknown names, where Minecraft's codec gives an error
     * result.
     */
    public static final Codec<CookingBookCategory> CODEC = json -> valueOf(json.getAsString().toUpperCase(Locale.ROOT));
}
