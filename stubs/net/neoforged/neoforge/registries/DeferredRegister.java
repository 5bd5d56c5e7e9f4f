// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(ResourceKey<? extends Registry<T>> key, String namespace, List<Consumer<RegisterEvent>> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace, new ArrayList<>());
    }

    /**
     * There is no duplicate-name check in this stub, whereas NeoForge's DeferredRegister throws
     * IllegalArgumentException when a name is registered twice.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.add(event -> event.register(key, id, () -> holder.value = supplier.get()));
        return holder;
    }

    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> entry.accept(event))); }
}
