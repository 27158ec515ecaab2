/*
 * Checks who a timestop freezes, who stays free, and what the client shows. Before and after each
 * test the config is deleted and reloaded, client stops are cleared and the shader flags are
 * turned off. Helpers start stops centred on the caster and grant Joestar blood through
 * PracticeData. stand() gives a player a stand whose LIGHT move does nothing, so starting it only
 * tests the move rules.
 */
package net.valmeno.tscompat;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.networking.NetworkManager;
import java.nio.file.*;
import java.util.List;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.enums.*;
import net.arna.jcraft.api.attack.moves.*;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.client.events.JClientEvents;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.network.s2c.ShaderDeactivationPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.*;
import net.valmeno.tscompat.client.ClientImmunity;
import net.valmeno.tscompat.network.CounterWindowPacket;
import net.valmeno.tscompat.practice.PracticeData;
import org.junit.jupiter.api.*;

import static net.arna.jcraft.common.network.c2s.PlayerInputPacket.initStandMove;

class TimeStopTest extends HostTest {
    static final ZaWarudoShaderHandler SH = ZaWarudoShaderHandler.INSTANCE;

    @BeforeEach @AfterEach
    void reset() throws Exception { cfg(null); JClientUtils.activeTimestops.clear(); SH.shouldRender = SH.renderingEffect = false; }

    /**
     * A null argument leaves no file, so load uses defaults.
     */
    static void cfg(String s) throws Exception {
        Path f = Path.of("target/test-config/jcraft_tscompat.properties");
        Files.deleteIfExists(f);
        if (s != null) Files.writeString(f, s);
        TSConfig.load();
    }

    class_1308 mob(double x, double y, double z) { return spawn(new class_1308(level), x, y, z); }
    void stop(class_1309 c, int d) { JCraft.beginTimestop(c, c.method_19538(), level, d); }
    static boolean frozen(class_1297 e) { return JUtils.isAffectedByTimeStop(e); }
    void blood(class_3222 p) { PracticeData.get(server).setJoestarBlood(p.method_5667(), true); }
    static boolean cd(class_3222 p) { return p.method_7357().method_7904(JCraft.TIMESTOP_ITEM); }
    static boolean ticking(class_3218 l, int x) { return l.method_14178().method_21730(0, 0).method_31724(new class_2338(x, 0, 0)); }

    StandEntity<?, ?> stand(class_3222 u) {
        StandEntity<?, ?> s = spawn(new StandEntity<>(level, u), 0, 0, 0);
        s.setMove(MoveClass.LIGHT, new AbstractMove() { protected void perform(IAttacker<?, ?> a) {} });
        return s;
    }

    @Test // J8: TSConfig ranges decide who freezes; lookups answer for the ticking level (chunk, level tick)
    void ranges() throws Exception {
        cfg("range_horizontal=10\nrange_vertical=5\n");
        class_3218 nether = server.method_3847(class_1937.field_25180);
        int[] t = {-1, -1};
        class Rec extends class_1308 {
            final int i;
            Rec(class_1937 l, int i) { super(l); this.i = i; }
            /**
             * Each Rec writes, for its own level, the ticks left if in range plus 1 if in range by
             * vector; index 0 is the overworld caster and index 1 its nether twin.
             */
            @Override public void method_5773() { t[i] = Timestops.getTicksIfInTSRange(method_24515()) + (Timestops.isInTSRange(method_19538()) ? 1 : 0); }
        }
        Rec caster = spawn(new Rec(level, 0), 0, 0, 0);
        nether.method_8649(new Rec(nether, 1));
        guest.method_5814(12, 0, 0);
        // Inside means within 10 on each horizontal axis and 5 vertically; outside means 12
        // across, or 7 up, or 8 down.
        List<class_1308> in = List.of(mob(9, 4, -9), mob(-9, -4, 9));
        List<class_1308> out = List.of(mob(12, 0, 0), mob(-12, 0, 0), mob(0, 0, 12), mob(0, 0, -12), mob(0, 7, 0), mob(0, -8, 0));
        stop(caster, 100);
        tick(1);
        in.forEach(e -> assertTrue(frozen(e)));
        out.forEach(e -> assertFalse(frozen(e)));
        assertFalse(frozen(caster));
        assertEquals(100, t[0]); // 99 ticks, and in range by vector
        assertEquals(0, t[1]);
        // In the overworld the block at x 9 is frozen and the one at x 12 ticks; in the nether, x
        // 9 ticks.
        assertFalse(ticking(level, 9));
        assertTrue(ticking(level, 12));
        assertTrue(ticking(nether, 9));
        assertFalse(cd(guest));
        // Only players inside get the cooldown: the local player, not the guest at x 12.
        assertTrue(cd(local));
        JCraft.stopTimestop(caster);
        // The guest was outside the stop, so no deactivation reaches them.
        assertEquals(0, deactivations());
    }

    @Test // J9: the caster is free and keeps its cooldowns (no window); only a player still inside another stop keeps the shader
    void immunity() throws Exception {
        blood(guest);
        local.method_5814(-50, 0, 0);
        stop(guest, 100);
        // Despite Joestar blood, the caster gets no window packet and no cooldown.
        assertTrue(sent(guest, CounterWindowPacket.class).isEmpty());
        assertFalse(cd(guest));
        assertTrue(cd(local));
        tick(1);
        assertFalse(frozen(guest));
        assertTrue(frozen(local));
        // A second stop from x 90, whose range still covers the guest after the guest's own stop
        // ends.
        class_1308 m = mob(90, 0, 0);
        stop(m, 100);
        tick(1);
        JCraft.stopTimestop(guest);
        mc.runTasks();
        assertEquals(0, deactivations());
        // The client player at x -50 is outside the mob's stop, so its shader is off.
        assertFalse(SH.shouldRender);
        JCraft.stopTimestop(m);
        assertEquals(1, deactivations());
    }

    long deactivations() {
        return guest.field_13987.sent.stream().filter(p -> p instanceof NetworkManager.Packet q && q.id().equals(ShaderDeactivationPacket.ID)).count();
    }

    @Test // J9 client: no client freeze in a counter window; shader restarts and is kept inside a stop; off-thread removal
    void client() throws Exception {
        blood(local);
        class_1308 c = new class_1308(mc.field_1687);
        mc.field_1687.method_8649(c);
        class_1308 a = mob(0, 0, 0);
        stop(a, 100);
        tick(1);
        // The client-side mob freezes at once; the client player has blood, so its 10-tick counter
        // window keeps it free until the window passes.
        assertTrue(JClientEvents.CLIENT_FROZEN.contains(c));
        assertFalse(JClientEvents.CLIENT_FROZEN.contains(mc.field_1724));
        tick(10);
        assertTrue(JClientEvents.CLIENT_FROZEN.contains(mc.field_1724));
        stop(mob(0, 0, 0), 20);
        tick(1);
        // A new stop restarts the shader at tick 0; 30 ticks later that 20-tick stop is over, but
        // the shader still renders because the first 100-tick stop still runs.
        assertEquals(0, SH.ticks);
        tick(30);
        assertTrue(SH.shouldRender);
        Thread th = new Thread(() -> JClientUtils.removeTimestop(a.method_5628()));
        th.start();
        th.join();
        // Removal from another thread is queued for the client thread, so the stop stays listed
        // until runTasks.
        assertEquals(1, JClientUtils.activeTimestops.size());
        mc.runTasks();
        assertTrue(JClientUtils.activeTimestops.isEmpty());
    }

    @Test // J10: a Joestar-blood player gets a window, keeps cooldowns, and a move in it keeps it moving; no blood, no window
    void counter() throws Exception {
        blood(guest);
        StandEntity<?, ?> s = stand(guest);
        stop(mob(0, 0, 0), 100);
        // The window packet names the guest and 10 ticks, and is sent as the stop begins.
        assertEquals(List.of(new CounterWindowPacket(guest.method_5628(), 10)), sent(guest, CounterWindowPacket.class));
        assertFalse(cd(guest));
        tick(1);
        assertTrue(initStandMove(s, MoveInputType.LIGHT));
        // 15 ticks is past the window; the move made inside it keeps the guest and the stand free.
        tick(15);
        assertFalse(frozen(guest));
        assertFalse(frozen(s));
        assertTrue(frozen(local));
        assertTrue(ClientImmunity.isImmune(guest));
    }

    @Test // J10 rules: a failed move or one after the window does not counter; a counter lasts only its own stop
    void counterRules() {
        blood(local);
        blood(guest);
        StandEntity<?, ?> l = stand(local), g = stand(guest);
        class_1308 m = mob(0, 0, 0);
        stop(m, 30);
        tick(1);
        // HEAVY has no move on this stand, so the start fails and does not count as a counter.
        assertFalse(initStandMove(l, MoveInputType.HEAVY));
        assertTrue(initStandMove(g, MoveInputType.LIGHT));
        tick(10);
        assertTrue(frozen(local));
        assertFalse(frozen(guest));
        // After 11 ticks the window has closed, so this move leaves the local player frozen.
        assertTrue(initStandMove(l, MoveInputType.LIGHT));
        tick(1);
        assertTrue(frozen(local));
        tick(25);
        // 37 ticks in, the first 30-tick stop is over; in the new one the guest, with no move this
        // time, is frozen again.
        stop(m, 30);
        tick(12);
        assertTrue(frozen(guest));
    }

    @Test // J11: pressing the stop's move again ends your own stop; another move does not
    void cancel() {
        StandEntity<?, ?> s = stand(guest);
        s.setMove(MoveClass.SPECIAL1, new TimeStopAttack());
        assertTrue(initStandMove(s, MoveInputType.SPECIAL1));
        tick(2);
        assertTrue(frozen(local));
        assertFalse(frozen(s));
        assertTrue(initStandMove(s, MoveInputType.LIGHT));
        tick(1);
        assertEquals(1, Timestops.TIMESTOPS.size());
        assertTrue(initStandMove(s, MoveInputType.SPECIAL1));
        // The second SPECIAL1 ends the stop at once, with no tick.
        assertTrue(Timestops.TIMESTOPS.isEmpty());
        initStandMove(s, MoveInputType.SPECIAL1);
        tick(1);
        // 40 ticks matches the practice rule for the guest's second stop: min(duration, 20 + 20 ×
        // 1).
        stop(mob(5, 0, 0), 50); // own 40-tick stop ends in it
        tick(41);
        assertTrue(frozen(guest));
        // The guest's stop ended inside the mob's, so the mob's stop freezes the guest, who owns
        // no stop.
        assertFalse(TimeStopHelper.hasOwnActiveTimestop(guest));
        initStandMove(s, MoveInputType.SPECIAL1);
        tick(10);
        // With no own stop to end, the press starts a new one, which is listed first after ten
        // ticks.
        assertEquals(guest.method_5628(), Timestops.TIMESTOPS.get(0).getUserId());
    }
}
