// Stand-in for Architectury API's DeferredRegister.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private final String modId;
    private final List<RegistrySupplier<?>> entries = new ArrayList<>();

    private DeferredRegister(String modId) { this.modId = modId; }
    /**
     * Ignores the registry key; register() only runs factories and registers nothing with the
     * game, unlike Architectury.
     */
    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> registry) { return new DeferredRegister<>(modId); }
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new class_2960(modId, name), factory);
        entries.add(entry);
        return entry;
    }
    public void register() { entries.forEach(RegistrySupplier::create); }
}
