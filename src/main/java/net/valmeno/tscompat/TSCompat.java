/*
 * Wires the mod up on the common side at startup. init loads the settings first, then registers
 * packets and items, then hooks the server events. After every server tick the grab, clash and
 * time-stop managers run in that fixed order. Joins push the settings snapshot to the player,
 * while quits, deaths and a stopped server drop grab state.
 */
package net.valmeno.tscompat;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import net.valmeno.tscompat.clash.ClashManager;
import net.valmeno.tscompat.grab.GrabManager;
import net.valmeno.tscompat.item.TSItems;
import net.valmeno.tscompat.network.ServerSettingsPacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.minecraft.class_2960;

/** Common start: settings, packets, item, and the server events handed on to the managers. */
public final class TSCompat {
    public static final String MOD_ID = "jcraft_tscompat";

    /**
     * Builds an identifier in the mod's own namespace; for example, the clash option keys are made
     * as id("clash_enabled").
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    public static void init() {
        TSConfig.load();
        TSNetwork.register();
        TSItems.register();
        TickEvent.SERVER_POST.register(server -> {
            GrabManager.tick(server);
            ClashManager.tick(server);
            TimeStopHelper.tick(server);
        });
        // Each joining player gets the server's settings snapshot.
        PlayerEvent.PLAYER_JOIN.register(player -> TSNetwork.sendTo(player, ServerSettingsPacket.fromConfig()));
        PlayerEvent.PLAYER_QUIT.register(player -> GrabManager.release(player.method_5667(), null));
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            GrabManager.forget(entity);
            // Passing lets other death handlers and the normal death go on.
            return EventResult.pass();
        });
        LifecycleEvent.SERVER_STOPPED.register(server -> GrabManager.clear());
    }

    private TSCompat() {}
}
