// Stand-in for Architectury API's CreativeTabRegistry.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class CreativeTabRegistry {
    private static final Map<class_5321<class_1761>, List<Supplier<? extends class_1792>>> ENTRIES = new HashMap<>();

    @SafeVarargs
    public static void append(class_5321<class_1761> tab, Supplier<? extends class_1792>... items) {
        // This stub only stores the suppliers, while Architectury adds the items to the tab's
        // contents.
        ENTRIES.computeIfAbsent(tab, t -> new ArrayList<>()).addAll(List.of(items));
    }
    public static List<class_1792> entries(class_5321<class_1761> tab) {
        return ENTRIES.getOrDefault(tab, List.of()).stream().<class_1792>map(Supplier::get).toList();
    }
}
