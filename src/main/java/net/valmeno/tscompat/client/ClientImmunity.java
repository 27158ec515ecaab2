/*
 * Mirrors the server's counter windows on the client by entity id. Windows are started from
 * counter-window packets and counted down each client tick.
 */
package net.valmeno.tscompat.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;

/** Client-side counter windows: entity id to client ticks left. */
public final class ClientImmunity {
    private static final Map<Integer, Integer> WINDOWS = new HashMap<>();

    /**
     * A new start for the same id replaces its remaining ticks.
     */
    public static void startCounterWindow(int userId, int ticks) { WINDOWS.put(userId, ticks); }

    public static boolean isImmune(class_1297 entity) { return WINDOWS.containsKey(entity.method_5628()); }

    /** Counted down once per client tick. */
    public static void tick() {
        WINDOWS.replaceAll((id, ticks) -> ticks - 1);
        // As on the server, a window of 10 ends on its tenth tick.
        WINDOWS.values().removeIf(ticks -> ticks <= 0);
    }

    private ClientImmunity() {}
}
