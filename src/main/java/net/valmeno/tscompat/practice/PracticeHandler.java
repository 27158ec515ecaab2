/*
 * Shortens a player's timestop by practice: the count of earlier stops comes from PracticeData and
 * is bumped before returning, while non-players keep the duration they asked for.
 */
package net.valmeno.tscompat.practice;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

/** Practice: a player's first time stop lasts 1 s, each next one 1 s more, up to the full duration. */
public final class PracticeHandler {

    public static int onTimestop(class_1309 timestopper, int duration) {
        if (!(timestopper instanceof class_3222 player)) return duration;
        PracticeData data = PracticeData.get(player.field_13995);
        UUID id = player.method_5667();
        int before = data.stops(id);
        data.addStop(id);
        // Example: a third stop (before = 2) asked for 100 ticks gets min(100, 20 + 40) = 60.
        return Math.min(duration, 20 + 20 * before);
    }

    private PracticeHandler() {}
}
