// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    /**
     * Set directly here; NeoForge's binds from the registry lazily.
     */
    T value;

    @Override
    public T get() { return Objects.requireNonNull(value, "Trying to access unbound value"); }
}
