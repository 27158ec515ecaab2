/*
 * Starts the client side: registers the grab key, a post-tick handler and the clash HUD. Each
 * client tick first counts immunity windows down. It then turns every queued grab key press into a
 * grab or release request, and finally runs the clash tick. A grab request sends only the target's
 * entity id.
 */
package net.valmeno.tscompat.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.valmeno.tscompat.grab.GrabManager;
import net.valmeno.tscompat.network.GrabRequestPacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_746;

/** Client start: the grab key, the client tick and the clash HUD. */
public final class TSCompatClient {
    private static final class_304 GRAB_KEY = new class_304("key.jcraft_tscompat.grab", 71, "key.categories.jcraft_tscompat");

    public static void init() {
        KeyMappingRegistry.register(GRAB_KEY);
        ClientTickEvent.CLIENT_POST.register(mc -> {
            ClientImmunity.tick();
            while (GRAB_KEY.method_1436()) onGrabKey(mc);
            ClientClash.tick(mc);
        });
        ClientGuiEvent.RENDER_HUD.register(ClientClash::renderHud);
    }

    /** Releases while holding; else requests the nearest grabbable entity along the look within reach. */
    private static void onGrabKey(class_310 mc) {
        class_746 player = mc.field_1724;
        if (player == null) return;
        if (ClientGrabState.isHolding()) {
            // The holding flag is cleared locally before any reply.
            ClientGrabState.setHolding(false);
            TSNetwork.sendToServer(new GrabRequestPacket(GrabRequestPacket.RELEASE));
            return;
        }
        if (!ClientSettings.grabEnabled()) return;
        double reach = ClientSettings.grabReach();
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5720().method_1021(reach));
        // Searches the segment from the eye out to reach along the look, inside a box grown by one
        // block, for the closest entity of a grabbable type. With a reach of 6 the distance limit
        // is 36, the reach squared.
        class_3966 hit = class_1675.method_18075(player, eye, end, new class_238(eye, end).method_1014(1.0),
                e -> GrabManager.isGrabbableType(e, ClientSettings.grabProjectiles()), reach * reach);
        if (hit != null) TSNetwork.sendToServer(new GrabRequestPacket(hit.method_17782().method_5628()));
    }

    private TSCompatClient() {}
}
