// Stand-in for Minecraft's ItemContainerContents: a container item's stacks by slot.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    /** Leaves out the empty slots at the end. */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int size = items.size();
        while (size > 0 && items.get(size - 1).isEmpty()) size--;
        return new ItemContainerContents(items.subList(0, size).stream().map(ItemStack::copy).toList());
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            ItemStack a = items.get(i), b = other.items.get(i);
            if (a.getCount() != b.getCount() || !ItemStack.isSameItemSameComponents(a, b)) return false;
        }
        return true;
    }

    /**
     * Here the hash is only the slot count, unlike Minecraft, which hashes the stacks themselves,
     * so contents of equal size always collide in this stub.
     */
    @Override
    public int hashCode() { return items.size(); }
}
