// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Reads each data/NAMESPACE/recipe/*.json on the classpath through the serializer its "type" names. */
    public void load() throws Exception {
        for (URL data : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
            try (Stream<Path> files = Files.walk(Path.of(data.toURI()), 3)) {
                for (Path file : files.sorted().toList()) {
                    // Only files directly inside a recipe folder are read in this stub, whereas
                    // Minecraft also loads recipes from its subfolders and puts the subpath in the
                    // id.
                    if (!file.toString().endsWith(".json") || !file.getParent().endsWith("recipe")) continue;
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(),
                            file.getFileName().toString().replace(".json", ""));
                    try {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        String type = json.get("type").getAsString();
                        recipes.add(new RecipeHolder<>(id, BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(type)).codec().decode(json)));
                    } catch (RuntimeException e) {
                        LogUtils.getLogger().error("Parsing error loading recipe {}", id, e);
                    }
                }
            }
        }
    }

    public List<RecipeHolder<?>> getRecipes() { return recipes; }

    @SuppressWarnings("unchecked")
    public <T extends AbstractCookingRecipe> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return recipes.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public <T extends AbstractCookingRecipe> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, RecipeInput input, Level level,
                                                                                 RecipeHolder<T> lastRecipe) {
        // Any input other than SingleRecipeInput throws ClassCastException in this stub, unlike
        // Minecraft, which matches recipes against any RecipeInput.
        SingleRecipeInput single = (SingleRecipeInput) input;
        if (lastRecipe != null && lastRecipe.value().matches(single, level)) return Optional.of(lastRecipe);
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(single, level)).findFirst();
    }
}
