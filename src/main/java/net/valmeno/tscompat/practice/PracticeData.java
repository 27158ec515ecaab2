/*
 * Stores, per player UUID, a Joestar Blood mark and a count of practiced time stops as saved world
 * data. get returns the one shared instance, created empty the first time.
 */
package net.valmeno.tscompat.practice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

/** Per-player Joestar Blood marks and practiced time-stop counts, saved with the world. */
public class PracticeData extends class_18 {
    private final Set<UUID> blood = new HashSet<>();
    private final Map<UUID, Integer> counts = new HashMap<>();

    public static PracticeData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(PracticeData::load, PracticeData::new, "jcraft_tscompat_practice");
    }

    public boolean hasJoestarBlood(UUID id) { return blood.contains(id); }

    public void setJoestarBlood(UUID id, boolean marked) {
        // The data is marked for saving only when the set actually changed, so repeating a mark
        // writes nothing.
        if (marked ? blood.add(id) : blood.remove(id)) method_80();
    }

    public int stops(UUID id) { return counts.getOrDefault(id, 0); }

    /**
     * A player with no entry starts at 1.
     */
    public void addStop(UUID id) { counts.merge(id, 1, Integer::sum); method_80(); }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2487 b = new class_2487(), s = new class_2487();
        blood.forEach(id -> b.method_10556(id.toString(), true));
        counts.forEach((id, n) -> s.method_10569(id.toString(), n));
        tag.method_10566("blood", b);
        tag.method_10566("stops", s);
        return tag;
    }

    public static PracticeData load(class_2487 tag) {
        PracticeData data = new PracticeData();
        class_2487 b = tag.method_10562("blood"), s = tag.method_10562("stops");
        // Only true entries mark a player, and a key that is not a UUID makes load throw.
        for (String k : b.method_10541()) if (b.method_10577(k)) data.blood.add(UUID.fromString(k));
        for (String k : s.method_10541()) data.counts.put(UUID.fromString(k), s.method_10550(k));
        return data;
    }
}
