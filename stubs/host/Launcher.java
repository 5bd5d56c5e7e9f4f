// Stands in for the mod loader and the server it starts: the Mixin service, the mod, its recipes, a furnace.
package host;

import com.hg.backpacksmelter.BackpackSmelter;
import com.hg.backpacksmelter.recipe.ContainerSmelter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SimpleCookingSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class Launcher extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final ClassLoader LOADER = Launcher.class.getClassLoader();
    private static IConsumer<Phase> phaseSwitch;
    private static IMixinTransformer transformer;
    private static Level level;

    private record Key(String name) implements IPropertyKey {}

    // Boots Mixin as this class loads. A game class loaded earlier stays untransformed, so no public signature here
    // names a mixin target (the look-up of main loads them).
    static {
        MixinBootstrap.init();
        Mixins.addConfiguration("hg_backpack_smelter.mixins.json");
        phaseSwitch.accept(Phase.DEFAULT);
        transformer = ((Launcher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new Launcher());
    }

    /** The example. Arguments: the furnace kind, the input's id, then id*count stacks to store in it. */
    public static void main(String[] args) throws Exception {
        Level level = start();
        sync(level);
        ItemStack input = stack(args[1]);
        fill(input, Arrays.stream(args, 2, args.length).map(Launcher::stack).toList());
        ItemStack output = cook(level, args[0], input);
        System.out.println(output.isEmpty() ? "Nothing came out" : "Output: " + output);
        List<ItemStack> held = contents(output);
        for (int slot = 0; slot < held.size(); slot++) {
            if (!held.get(slot).isEmpty()) System.out.println("  slot " + slot + ": " + held.get(slot));
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Only classes under net/minecraft/ reach Mixin here; on a real platform Mixin sees every
        // class, so a mixin into another package is never applied in this host.
        if (className == null || !className.startsWith("net/minecraft/")) return null;
        try {
            return transformer.transformClassBytes(className.replace('/', '.'), className.replace('/', '.'), bytes);
        } catch (Throwable t) {
            t.printStackTrace(); // else the JVM swallows it
            return null;
        }
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phaseSwitch = phaseConsumer;
    }

    @Override public String getName() { return "host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return null; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

    /** The class as it stands on the classpath, untransformed. */
    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T orElse) { return (T) PROPERTIES.getOrDefault(key, orElse); }
    @Override public String getPropertyString(IPropertyKey key, String orElse) { return Objects.toString(getProperty(key, orElse), null); }

    /** Once: the items, the mod on its bus, its registration, the recipes. */
    public static synchronized Level start() throws Exception {
        if (level != null) return level;
        for (String colour : " white_ orange_ magenta_ light_blue_ yellow_ lime_ pink_ gray_ light_gray_ cyan_ purple_ blue_ brown_ green_ red_ black_".split(" ")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(colour + "shulker_box"), new BlockItem(new ShulkerBoxBlock(), 1));
        }
        for (String name : List.of("raw_iron", "iron_ingot", "beef", "cooked_beef")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(name), new Item(64));
        }
        for (String tier : List.of("", "copper_", "iron_", "gold_", "diamond_", "netherite_")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse("sophisticatedbackpacks:" + tier + "backpack"), new Item(1));
        }
        for (RecipeType<AbstractCookingRecipe> type : List.of(RecipeType.SMELTING, RecipeType.BLASTING, RecipeType.SMOKING)) {
            BuiltInRegistries.RECIPE_SERIALIZER.register(ResourceLocation.parse(type.toString()), new SimpleCookingSerializer(type));
        }
        ModList.get().loaded.add("sophisticatedbackpacks");

        IEventBus modBus = BusBuilder.builder().build();
        new BackpackSmelter(modBus);
        // NeoForge posts a RegisterEvent for every registry; here only recipe types and recipe
        // serializers get one, so the mod's registrations into any other registry never run.
        modBus.post(new RegisterEvent(Registries.RECIPE_TYPE, BuiltInRegistries.RECIPE_TYPE));
        modBus.post(new RegisterEvent(Registries.RECIPE_SERIALIZER, BuiltInRegistries.RECIPE_SERIALIZER));
        RecipeManager recipes = new RecipeManager();
        recipes.load();
        return level = new Level(false, recipes);
    }

    /** Sends the recipes to a client through their stream codecs; returns what it gets. */
    @SuppressWarnings("unchecked")
    public static List<RecipeHolder<?>> sync(Level server) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            RecipeSerializer<AbstractCookingRecipe> serializer = (RecipeSerializer<AbstractCookingRecipe>) holder.value().getSerializer();
            buffer.writeUtf(holder.id().toString());
            // The serializer goes over as its id string, where Minecraft writes the registry's
            // numeric id.
            buffer.writeUtf(BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
            serializer.streamCodec().encode(buffer, holder.value());
        }
        List<RecipeHolder<?>> received = new ArrayList<>();
        // The recipe count comes from the server's list rather than the buffer; Minecraft's recipe
        // packet writes the list size first.
        for (int n = server.getRecipeManager().getRecipes().size(); n > 0; n--) {
            ResourceLocation id = ResourceLocation.parse(buffer.readUtf());
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(buffer.readUtf()));
            received.add(new RecipeHolder<>(id, serializer.streamCodec().decode(buffer)));
        }
        return received;
    }

    /** Ticks a furnace, blast_furnace or smoker until the output fills. */
    public static ItemStack cook(Level level, String kind, ItemStack input) {
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity(level, switch (kind) {
            case "furnace" -> RecipeType.SMELTING;
            case "blast_furnace" -> RecipeType.BLASTING;
            case "smoker" -> RecipeType.SMOKING;
            default -> throw new IllegalArgumentException("Unknown furnace kind " + kind);
        });
        furnace.setItem(0, input);
        // A server ticks a furnace every tick with no end; here ticking stops after 1000 ticks or
        // as soon as the output slot holds anything, so only the first finished cook is returned.
        for (int tick = 0; tick < 1000 && furnace.getItem(2).isEmpty(); tick++) {
            AbstractFurnaceBlockEntity.serverTick(level, new BlockPos(0, 0, 0), new BlockState(), furnace);
        }
        return furnace.getItem(2);
    }

    /** A stack from "id" or "id*count". */
    public static ItemStack stack(String spec) {
        String[] parts = spec.split("\\*");
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(parts[0])), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
    }

    /** Stores the stacks in a backpack or a shulker box, from slot 0 on. */
    public static void fill(ItemStack container, List<ItemStack> stacks) {
        if (stacks.isEmpty()) return;
        if (ContainerSmelter.isSophisticatedBackpack(container)) {
            InventoryHandler inventory = new BackpackWrapper(container).getInventoryHandler();
            for (int slot = 0; slot < stacks.size(); slot++) inventory.setStackInSlot(slot, stacks.get(slot));
            inventory.saveInventory();
        } else {
            container.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(stacks));
        }
    }

    /** What a shulker box or a backpack holds, by slot. */
    public static List<ItemStack> contents(ItemStack container) {
        NonNullList<ItemStack> slots = NonNullList.withSize(27, ItemStack.EMPTY);
        ItemContainerContents shulker = container.get(DataComponents.CONTAINER);
        if (shulker != null) shulker.copyInto(slots);
        BackpackWrapper backpack = new BackpackWrapper(container);
        if (backpack.getContentsUuid().isPresent()) {
            InventoryHandler inventory = backpack.getInventoryHandler();
            for (int slot = 0; slot < inventory.getSlots(); slot++) slots.set(slot, inventory.getStackInSlot(slot));
        }
        return slots;
    }
}
