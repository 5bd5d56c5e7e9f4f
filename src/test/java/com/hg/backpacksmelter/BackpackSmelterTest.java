/*
 * JUnit tests that boot the host once and drive the mod through it. They check that the recipe
 * types are registered, that container recipes decode from JSON and survive sync, and that shulker
 * boxes and backpacks cook in each furnace kind. The helpers decode, fields and cookIn build
 * inputs and flatten results into strings, so each assertion compares plain lists. All tests share
 * the one static level from start. A few build their own RecipeManager, or drop the backpack mod
 * from ModList and put it back in a finally block so later tests still see it loaded.
 */
package com.hg.backpacksmelter;

import static host.Launcher.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.hg.backpacksmelter.recipe.BackpackCookingRecipe;
import com.hg.backpacksmelter.recipe.ContainerSmelter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class BackpackSmelterTest {
    static Level level;

    @BeforeAll
    static void start() throws Exception {
        // start hands back its cached Level on later calls, so every test sees the same registries
        // and recipes.
        level = host.Launcher.start();
    }

    /** A container recipe from lenient JSON, with a shulker box as its result. */
    static BackpackCookingRecipe decode(String serializer, String fields) {
        // The fields text must end with a comma, because the result is appended after it; an empty
        // fields string leaves only the result, which the refusal test uses.
        return (BackpackCookingRecipe) BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("hg_backpack_smelter:" + serializer))
                .codec().decode(JsonParser.parseString("{" + fields + " result: {id: shulker_box}}").getAsJsonObject());
    }

    static String fields(Object recipe) {
        BackpackCookingRecipe r = (BackpackCookingRecipe) recipe;
        // Flattening to one List.toString lets two recipes compare with a single assertEquals;
        // getIngredients().get(0) needs at least one ingredient.
        return List.of(r.getType(), r.getVanillaType(), r.getGroup(), r.category(), r.getExperience(), r.getCookingTime(),
                r.resultStack(), Arrays.toString(r.getIngredients().get(0).getItems())).toString();
    }

    /** Stores the stacks ("" for an empty slot), cooks the container, and gives the output's first slots. */
    static List<String> cookIn(String kind, String container, String... stacks) {
        ItemStack input = stack(container);
        // An empty string becomes ItemStack.EMPTY, leaving a gap slot so slot positions can be
        // checked.
        fill(input, Arrays.stream(stacks).map(s -> s.isEmpty() ? ItemStack.EMPTY : stack(s)).toList());
        // Only the first stacks.length slots are compared, and empty ones map back to "" to match
        // the input notation.
        return contents(cook(level, kind, input)).stream().limit(stacks.length).map(s -> s.isEmpty() ? "" : s.toString()).toList();
    }

    @Test
    void loadRegistersTheRecipeTypes() throws Exception {
        for (String kind : List.of("smelting", "blasting", "smoking")) {
            // The stub Registry.get throws on an unknown id, so this loop fails the test if a type
            // is missing, with no explicit assert.
            BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.parse("hg_backpack_smelter:container_" + kind));
        }
        // This depends on a logger writing to target/test.log in the working directory.
        assertTrue(Files.readString(Path.of("target/test.log")).contains("Backpack Smelter loaded"));
    }

    @Test
    void recipeDataDecodesWithDefaultsAndRefusesNoIngredient() {
        // Only an ingredient is given, so the expected values show what the codec fills in: empty
        // group, MISC, 0.7 experience and 200 ticks; the two types come from the backpack_blasting
        // serializer.
        assertEquals("[hg_backpack_smelter:container_blasting, minecraft:blasting, , MISC, 0.7, 200, 1 minecraft:shulker_box, "
                + "[1 minecraft:beef]]", fields(decode("backpack_blasting", "ingredient: {item: beef},")));
        // A missing ingredient field and an empty ingredient list must both be refused with an
        // exception.
        assertThrows(RuntimeException.class, () -> decode("backpack_smelting", ""));
        assertThrows(RuntimeException.class, () -> decode("backpack_smelting", "ingredient: [],"));
    }

    @Test
    void syncKeepsEveryField() {
        // Every field is set away from its default, so a field dropped by the stream codec would
        // come back different and fail the comparison.
        BackpackCookingRecipe sent = decode("backpack_smoking", "group: g, category: food, experience: 1.5, cookingtime: 50, "
                + "ingredient: [{item: beef}, {item: raw_iron}],");
        // A fresh manager holding only this recipe makes sync round-trip just it, so get(0) is the
        // sent recipe.
        RecipeManager server = new RecipeManager();
        server.getRecipes().add(new RecipeHolder<>(ResourceLocation.parse("test:sent"), sent));
        assertEquals(fields(sent), fields(sync(new Level(false, server)).get(0).value()));
    }

    // Colours, slot places, counts capped at the result's stack size, uncookable stacks, no container recipe after.
    @ParameterizedTest
    @CsvSource({"furnace, shulker_box, 64 minecraft:cooked_beef, 5 minecraft:iron_ingot",
            "blast_furnace, red_shulker_box, 80 minecraft:beef, 5 minecraft:iron_ingot",
            "smoker, black_shulker_box, 64 minecraft:cooked_beef, 5 minecraft:raw_iron"})
    void aFurnaceCooksAShulkerBox(String kind, String box, String first, String third) {
        // Trace for the furnace row: 80 beef in slot 0 must come out as 64 cooked beef, slot 1
        // stays empty, and 5 raw iron in slot 2 become 5 ingots; in the blast furnace the beef
        // stays raw, and in the smoker the iron does.
        assertEquals(List.of(first, "", third), cookIn(kind, box, "beef*80", "", "raw_iron*5"));
        SingleRecipeInput input = new SingleRecipeInput(stack(box));
        // This lookup runs outside any furnace tick, and the assertion requires the container
        // recipe not to match the box there.
        assertTrue(level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level, null).isEmpty());
    }

    @Test
    void aFurnaceCooksABackpackAndSavesItsContents() {
        // Each assertion sees 100 ingots from 100 raw iron, so no cap at 64 applies to these
        // backpack slots, unlike the shulker case.
        assertEquals(List.of("100 minecraft:iron_ingot", "3 minecraft:cooked_beef"),
                cookIn("furnace", "sophisticatedbackpacks:gold_backpack", "raw_iron*100", "beef*3"));
    }

    @Test
    void vanillaCookingWinsOverAContainerRecipe() {
        RecipeManager recipes = new RecipeManager();
        // The container recipe for raw iron is added ahead of the vanilla ones, so a plain ingot
        // coming out shows vanilla cooking is chosen despite that order.
        recipes.getRecipes().add(new RecipeHolder<>(ResourceLocation.parse("test:iron"), decode("backpack_smelting", "ingredient: {item: raw_iron},")));
        recipes.getRecipes().addAll(level.getRecipeManager().getRecipes());
        assertEquals("1 minecraft:iron_ingot", cook(new Level(false, recipes), "furnace", stack("raw_iron")).toString());
    }

    @Test
    void backpacksAreOnlySophisticatedOnesAndLeftAloneWithoutTheModOrContents() {
        // Neither an id in the backpack mod's namespace that is not a backpack, nor a backpack id
        // from another namespace, may count.
        for (String id : List.of("sophisticatedbackpacks:backpack_upgrade", "othermod:backpack")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(1));
            assertFalse(ContainerSmelter.isSophisticatedBackpack(stack(id)));
        }
        // An item never registered has no id at all and must not count either.
        assertFalse(ContainerSmelter.isSophisticatedBackpack(new ItemStack(new Item(1), 1)));
        // ModList is shared by all tests, so the finally block below must restore the entry
        // whether or not the assertion passes.
        ModList.get().loaded.remove("sophisticatedbackpacks");
        try {
            // With the mod marked absent, the expected output still lists the raw iron uncooked.
            assertEquals(List.of("1 minecraft:raw_iron"), cookIn("furnace", "sophisticatedbackpacks:backpack", "raw_iron"));
        } finally {
            ModList.get().loaded.add("sophisticatedbackpacks");
        }
        // An empty backpack must come out without a contents UUID being created for it.
        ItemStack output = cook(level, "furnace", stack("sophisticatedbackpacks:iron_backpack"));
        assertTrue(new BackpackWrapper(output).getContentsUuid().isEmpty());
    }
}
