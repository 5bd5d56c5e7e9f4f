// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Reads only id and count, with no range check; Minecraft's codec refuses an empty stack or a
     * count outside 1 to 99, and also reads components.
     */
    public static final Codec<ItemStack> CODEC = json -> {
        JsonObject object = json.getAsJsonObject();
        return new ItemStack(byId(object.get("id").getAsString()), object.has("count") ? object.get("count").getAsInt() : 1);
    };
    // No recipe's stack has components to send.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
        buffer.writeUtf(stack.item.toString());
        buffer.writeVarInt(stack.count);
    }, buffer -> new ItemStack(byId(buffer.readUtf()), buffer.readVarInt()));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    private static Item byId(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)); }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    /**
     * Reads the item's size only; Minecraft's reads the stack's max stack size component, so
     * components here never change it.
     */
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }

    public void remove(DataComponentType<?> type) { components.remove(type); }

    @Override
    public String toString() { return count + " " + item; }
}
