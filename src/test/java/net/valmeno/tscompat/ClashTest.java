/*
 * Drives barrage clashes between the local player's stand and the guest's stand on one host.
 * stands() puts the guest at x 2 and gives each player a stand with a barrage move. clash() starts
 * both barrages together and runs one tick. Results are read from the newest ClashStatePacket sent
 * to the guest, and the HUD from the lines drawn into a fresh class_332. The view comes from a
 * camera set up on the client player, and ClashOptions return to defaults before each test.
 */
package net.valmeno.tscompat;

import static net.arna.jcraft.api.attack.enums.MoveInputType.BARRAGE;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.minecraft.*;
import net.valmeno.tscompat.clash.ClashOptions;
import net.valmeno.tscompat.network.ClashStatePacket;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClashTest extends HostTest {
    /**
     * Prompt names by index; the keys array in clashWon uses the same order, so keys[i] answers a
     * prompt shown as KEYS[i].
     */
    static final String[] KEYS = {"Forward", "Left", "Back", "Right"};
    StandEntity<?, ?> a, b;

    @BeforeEach
    void reset() {
        ClashOptions.resetToDefaults();
    }

    StandEntity<?, ?> stand(class_3222 user, double x) {
        StandEntity<?, ?> s = spawn(new StandEntity<>(level, user), x, 0, 1);
        s.setMove(MoveClass.BARRAGE, new AbstractBarrageAttack());
        return s;
    }

    void stands() {
        guest.method_5814(2, 0, 0);
        a = stand(local, 0);
        b = stand(guest, 2);
    }

    ClashStatePacket last() throws Exception {
        List<ClashStatePacket> l = sent(guest, ClashStatePacket.class);
        // Throws IndexOutOfBoundsException when no clash packet has reached the guest yet.
        return l.get(l.size() - 1);
    }

    List<String> hud() {
        class_332 g = new class_332();
        mc.renderGui(g, 0f);
        return g.drawn;
    }

    class_4184 camera() {
        class_4184 c = new class_4184();
        c.method_19321(mc.field_1687, mc.field_1724, false, false, 0f);
        return c;
    }

    void clash() {
        stands();
        PlayerInputPacket.initStandMove(a, BARRAGE);
        PlayerInputPacket.initStandMove(b, BARRAGE);
        tick(1);
    }

    // J14: barrages meeting clash instead of hitting; moves locked; answers + mashing win; results, HUD, camera follow
    @Test
    void clashWon() throws Exception {
        // A client-side copy that shares the guest's entity id, at its position, so client lookups
        // by that id find an entity.
        class_1297 copy = new class_1297(mc.field_1687);
        copy.method_5838(guest.method_5628());
        copy.method_5814(2, 0, 0);
        mc.field_1687.method_8649(copy);
        class_315 o = mc.field_1690;
        class_304[] keys = {o.field_1894, o.field_1913, o.field_1881, o.field_1849};
        for (int i = 0; i < 3; i++) keys[0].press(); // no answers
        tick(1);
        clash();
        // A clash locks moves: the guest's stand can't start another, and the local input is not
        // recorded as lastInput.
        assertFalse(PlayerInputPacket.initStandMove(b, BARRAGE));
        PlayerInputPacket.handleMoveInput(local, BARRAGE);
        assertNull(a.lastInput);
        // These are the values after one tick of the default 100-tick clash with a 20-tick prompt.
        assertEquals(List.of("Clash with Guest (StandEntity)", "Time left: 4.9s",
                "Press " + KEYS[last().prompt()] + "! (0.9s)"), hud());
        class_4184 c = camera();
        class_1297 v = new class_1297(null);
        v.method_36456(c.method_19330());
        v.method_36457(c.method_19329());
        // The camera's yaw and pitch go onto a throwaway entity to get a view vector; four blocks
        // along it from the camera must land on (1, 0, 0), midway between the stands at x 0 and 2.
        assertEquals(0, c.method_19326().method_1019(v.method_5720().method_1021(4)).method_1022(new class_243(1, 0, 0)), 1e-6);
        for (int i = 0; i < 10; i++) o.field_1886.press();
        // One wrong answer, the key after the prompted one, on top of ten mash presses.
        keys[(last().prompt() + 1) % 4].press();
        tick(2);
        for (int i = 0; i < 6; i++) {
            // The balance reported to the guest drops 0.15 per round, from -0.15 at the first
            // check to -0.9 at the sixth; the answer after that ends the clash.
            assertEquals(-.15f * (i + 1), last().balance(), 1e-4);
            keys[last().prompt()].press();
            tick(2);
        }
        assertEquals(ClashStatePacket.RESULT_LOSE, last().result());
        // The loser is pushed toward +x, away from the winner at x 0.
        assertTrue(guest.method_18798().field_1352 > 0);
        assertEquals(List.of("You won the clash!"), hud());
        assertEquals(0, camera().method_19326().method_1022(mc.field_1724.method_33571()), 1e-9);
        // Clashing stands deal no damage: stands and players all keep 20 health.
        for (class_1309 e : List.of(a, b, local, guest)) assertEquals(20, e.method_6032());
        tick(3); // no new clash
        assertEquals(ClashStatePacket.RESULT_LOSE, last().result());
        // Clears the knockback before the next clash, whose stands() moves the guest back to x 2.
        guest.method_18799(new class_243(0, 0, 0));
        clash();
        keys[last().prompt()].press();
        tick(2);
        for (int i = 0; i < 3; i++) keys[(last().prompt() + 1) % 4].press();
        tick(100); // +0.15 - 3 x 0.05: a draw
        assertEquals(ClashStatePacket.RESULT_DRAW, last().result());
    }

    // J14: the clash holds at 8 blocks, breaks off beyond for both; moves work again
    @Test
    void brokenOff() throws Exception {
        clash();
        guest.method_5814(8, 0, 0);
        tick(1);
        assertTrue(last().active());
        // Just past 8 blocks from the local player at x 0.
        guest.method_5814(8.1, 0, 0);
        tick(1);
        assertEquals(ClashStatePacket.RESULT_BROKEN, last().result());
        assertEquals(List.of("The clash was broken off"), hud());
        assertTrue(PlayerInputPacket.initStandMove(a, BARRAGE));
    }

    // J14: barrages started 11 ticks apart or with clashes disabled just hit, 10 apart clash
    @Test
    void startWindow() throws Exception {
        // Order matters: sent() keeps every packet the guest got during the test, so the one
        // clashing case, d 10, has to come last.
        for (int d : new int[] {11, 0, 10}) {
            ClashOptions.ENABLED.setValue(d > 0);
            a = stand(local, 10);
            b = stand(guest, 12);
            PlayerInputPacket.initStandMove(a, BARRAGE);
            tick(d);
            PlayerInputPacket.initStandMove(b, BARRAGE);
            tick(1);
            assertEquals(d == 10, !sent(guest, ClashStatePacket.class).isEmpty());
            // a's barrage costs b one point per tick over d + 1 ticks, which gives 20 - (d + 1): 8
            // at d 11 and 19 at d 0. At d 10 the clash stops the hits at 10.
            assertEquals(d == 10 ? 10 : 19 - d, b.method_6032());
            a.method_5650(class_1297.class_5529.field_26999);
            b.method_5650(class_1297.class_5529.field_26999);
        }
    }

    // J16: in a time stop a barrage hits the frozen mob and validates the rest
    @Test
    void frozenTargets() {
        a = stand(local, 10);
        class_1308 frozen = spawn(new class_1308(level), 9.5, 0, 1), other = spawn(new class_1308(level), 11, 0, 1);
        // The stop is centred rangeHorizontal left of x 10, so its edge reaches x 10: the mob at
        // 9.5 is inside and the one at 11 is outside.
        JCraft.beginTimestop(local, new class_243(10 - TSConfig.rangeHorizontal(), 0, 1), level, 100);
        PlayerInputPacket.initStandMove(a, BARRAGE);
        tick(2);
        assertEquals(18, frozen.method_6032()); // frozen kept, the unfrozen one validated
        assertEquals(18, other.method_6032());
        other.method_5684(true);
        tick(1);
        assertEquals(18, frozen.method_6032()); // every unfrozen target rejected: nothing is hit
        other.method_5650(class_1297.class_5529.field_26999);
        tick(1);
        assertEquals(17, frozen.method_6032()); // frozen targets alone are hits
    }
}
