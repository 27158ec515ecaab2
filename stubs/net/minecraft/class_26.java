// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Saved data by name; {@link #method_125} writes the dirty ones into {@link #saved}, which a new storage loads from. */
public class class_26 {
    public final Map<String, class_2487> saved;
    private final Map<String, class_18> cache = new HashMap<>();

    public class_26(Map<String, class_2487> saved) { this.saved = saved; }
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }
    /**
     * Dirty data goes into the saved map instead of files, and each dirty flag is cleared.
     */
    public void method_125() {
        cache.forEach((name, data) -> {
            if (data.method_79()) { saved.put(name, data.method_75(new class_2487())); data.method_78(false); }
        });
    }
}
