// Stand-in for Sophisticated Core's InventoryHandler: a backpack's slots, stored by UUID when saved.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class InventoryHandler {
    private static final Map<UUID, List<ItemStack>> STORE = new HashMap<>();
    private final UUID uuid;
    /**
     * Always 27 slots here; Sophisticated Core sizes them per storage.
     */
    private final NonNullList<ItemStack> slots = NonNullList.withSize(27, ItemStack.EMPTY);

    public InventoryHandler(UUID uuid) {
        this.uuid = uuid;
        List<ItemStack> saved = STORE.getOrDefault(uuid, List.of());
        for (int i = 0; i < saved.size(); i++) slots.set(i, saved.get(i).copy());
    }

    public int getSlots() { return slots.size(); }

    public ItemStack getStackInSlot(int slot) { return slots.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) { slots.set(slot, stack); }

    public void saveInventory() { STORE.put(uuid, slots.stream().map(ItemStack::copy).toList()); }
}
