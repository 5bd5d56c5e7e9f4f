// Stand-in for Sophisticated Backpacks' BackpackWrapper.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

public class BackpackWrapper {
    private static final DataComponentType<UUID> CONTENTS_UUID = new DataComponentType<>();
    private final ItemStack backpack;

    public BackpackWrapper(ItemStack backpack) { this.backpack = backpack; }

    /** Empty until the backpack first stores something. */
    public Optional<UUID> getContentsUuid() { return Optional.ofNullable(backpack.get(CONTENTS_UUID)); }

    public InventoryHandler getInventoryHandler() {
        UUID uuid = getContentsUuid().orElseGet(UUID::randomUUID);
        backpack.set(CONTENTS_UUID, uuid);
        return new InventoryHandler(uuid);
    }
}
