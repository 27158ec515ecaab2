/*
 * Exercises grabbing frozen entities during one's own timestop. Each test starts from the default
 * config, with matching client settings and the holding flag cleared. Requests go from the client
 * through TSNetwork, and grab() gives the server one tick before checking the client's holding
 * flag, which is how every outcome is read.
 */
package net.valmeno.tscompat;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.*;
import net.valmeno.tscompat.client.ClientGrabState;
import net.valmeno.tscompat.client.ClientSettings;
import net.valmeno.tscompat.network.GrabRequestPacket;
import net.valmeno.tscompat.network.ServerSettingsPacket;
import net.valmeno.tscompat.network.TSNetwork;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrabTest extends HostTest {
    @BeforeEach
    void reset() throws Exception {
        // Deleting the file makes load fall back to defaults; the client copy is taken from that
        // config afterwards so both sides agree.
        Files.deleteIfExists(Path.of("target/test-config/jcraft_tscompat.properties"));
        TSConfig.load();
        ClientSettings.set(ServerSettingsPacket.fromConfig());
        ClientGrabState.setHolding(false);
    }

    private class_1308 mob(double x, double z) { return spawn(new class_1308(level), x, 0, z); }

    /**
     * The tick lets the stop take hold before any request.
     */
    private void stop(class_3222 p) { JCraft.beginTimestop(p, p.method_19538(), level, 100); tick(1); }

    private void req(int id) { TSNetwork.sendToServer(new GrabRequestPacket(id)); }

    private void grab(int id, boolean held) { req(id); tick(1); assertEquals(held, ClientGrabState.isHolding()); }

    private static void near(class_243 a, class_243 b) { assertEquals(0, a.method_1022(b), 1e-6, a + " vs " + b); }

    // J5: grab in own stop carries the mob before the eyes with its stand; release; held arrow re-aimed
    @Test
    void grabCarriesAndReleases() {
        class_1308 m = mob(0, 3);
        StandEntity<?, ?> s = spawn(new StandEntity<>(level, m), 1, 0, 3);
        class_1667 arrow = spawn(new class_1667(level), -1, 1.2, 1.5);
        stop(local);
        class_243 eye = local.method_33571();
        // The distance from the eye to the mob's box centre is taken before turning, and the held
        // mob must keep it: at yaw 90 the centre lands d along -x from the eye.
        double d = eye.method_1022(m.method_5829().method_1005());
        local.method_36456(90);
        grab(m.method_5628(), true);
        near(m.method_5829().method_1005(), eye.method_1031(-d, 0, 0));
        // The mob's stand, spawned 1 along x from it, keeps that offset while the mob is carried.
        near(s.method_19538().method_1020(new class_243(1, 0, 3)), m.method_19538().method_1020(new class_243(0, 0, 3)));
        grab(GrabRequestPacket.RELEASE, false);
        local.method_36456(0);
        local.method_36457(-30);
        grab(arrow.method_5628(), true);
        grab(GrabRequestPacket.RELEASE, false);
        // Released after facing pitch -30, the arrow's motion becomes 1.5 times the view vector.
        near(arrow.method_18798(), local.method_5720().method_1021(1.5));
    }

    // J5: nothing held without own stop (begun just after the request), out of reach, behind a block, or not frozen
    @Test
    void invalidGrabs() {
        class_1308 m = mob(0, 3), far = mob(0, 7), hidden = mob(2, 3);
        level.setSolid(new class_2338(1, 1, 1));
        stop(guest);
        req(m.method_5628());
        // Queued on the server, the local stop starts only after the request is handled, so the
        // request meets no stop of the local player's own.
        server.execute(() -> JCraft.beginTimestop(local, local.method_19538(), level, 100));
        tick(1);
        assertFalse(ClientGrabState.isHolding());
        grab(far.method_5628(), false);
        // The solid block at (1, 1, 1) sits between the player and this mob; the next mob is
        // spawned after the stop began.
        grab(hidden.method_5628(), false);
        grab(mob(-1, 3).method_5628(), false);
    }

    // J5: a fifth request in one burst is dropped; the budget refills
    @Test
    void burstBudget() throws Exception {
        class_1308 m = mob(0, 3);
        stop(local);
        // Four releases spend the burst, so the grab that follows is dropped; the budget refills
        // with wall-clock time, hence the sleep rather than ticks.
        for (int i = 0; i < 4; i++) req(GrabRequestPacket.RELEASE);
        grab(m.method_5628(), false);
        Thread.sleep(150);
        grab(m.method_5628(), true);
    }

    // J6: grab key requests the looked-at mob; state and held positions reach the client; key again releases
    @Test
    void grabKey() throws Exception {
        // A client copy carrying the mob's id at the mob's spot, for the client-side key press to
        // pick.
        class_1308 m = mob(0, 3), copy = new class_1308(mc.field_1687);
        copy.method_5838(m.method_5628());
        copy.method_5814(0, 0, 3);
        mc.field_1687.method_8649(copy);
        stop(local);
        class_304 key = KeyMappingRegistry.KEYS.stream().filter(k -> k.method_1431().equals("key.jcraft_tscompat.grab")).findFirst().get();
        key.press();
        mc.tick();
        tick(1);
        assertTrue(ClientGrabState.isHolding());
        // The held mob is lifted off y 0, and the client copy follows it to the same position.
        assertNotEquals(0, m.method_23318());
        near(copy.method_19538(), m.method_19538());
        key.press();
        mc.tick();
        tick(1);
        assertFalse(ClientGrabState.isHolding());
        grab(m.method_5628(), true);
        server.stop(); // held: the next press clears the flag
        startServer();
        key.press();
        mc.tick();
        assertFalse(ClientGrabState.isHolding());
    }
}
