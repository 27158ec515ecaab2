/*
 * Checks the Joestar blood item and the practice rule. Drinking marks the player in PracticeData,
 * the item sits in creative tabs and in vampire lair loot, and stand-started timestops grow with
 * each use.
 */
package net.valmeno.tscompat;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.CreativeTabRegistry;
import java.util.*;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.TimeStopAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.tickable.Timestops;
import net.minecraft.*;
import net.valmeno.tscompat.item.TSItems;
import net.valmeno.tscompat.practice.PracticeData;
import org.junit.jupiter.api.Test;

class PracticeItemTest extends HostTest {
    static class_1792 item() { return TSItems.JOESTAR_BLOOD.get(); }
    static final String K = "tscompat.joestar_blood.";

    boolean marked(class_3222 p) { return PracticeData.get(server).hasJoestarBlood(p.method_5667()); }

    @Test // J2 drink
    void drink() {
        class_1799 s = new class_1799(item(), 2);
        // Drinking returns the same stack one smaller, marks the guest, and adds 40 particles and
        // one stat entry.
        assertSame(s, item().method_7861(s, level, guest));
        assertEquals(1, s.method_7947());
        assertTrue(marked(guest));
        assertEquals(40, level.particles);
        assertEquals(1, guest.stats.size());
        // Already marked: the stack stays at 1, and the third message is the "already" key.
        item().method_7861(s, level, guest);
        assertEquals(1, s.method_7947());
        assertEquals(List.of(K + "drink", K + "drink_effect", K + "already"), guest.messages.stream().map(class_2561::getKey).toList());
        List<class_2561> t = new ArrayList<>(guest.messages);
        item().method_7851(s, level, t, class_1836.field_41070);
        // The tooltip adds two lines to the three messages, and every key must have a translation,
        // since its text differs from the key.
        assertEquals(5, t.size());
        t.forEach(m -> assertNotEquals(m.getKey(), m.getString()));
        // With field_7477 set on the local player's abilities, drinking marks the player without
        // using up the stack.
        local.method_31549().field_7477 = true;
        item().method_7861(s, level, local);
        assertEquals(1, s.method_7947());
        assertTrue(marked(local));
        level.method_17983().method_125();
        // Saved data read back under the practice storage name still holds the guest's mark.
        assertTrue(new class_26(level.method_17983().saved).method_17924(PracticeData::load, PracticeData::new, "jcraft_tscompat_practice").hasJoestarBlood(guest.method_5667()));
    }

    @Test // J3 tabs
    void tabs() {
        for (var t : List.of(class_5321.method_29179(class_7924.field_44688, new class_2960("jcraft:general")), class_7706.field_41061))
            assertEquals(1, Collections.frequency(CreativeTabRegistry.entries(t), item()));
    }

    static void pool(String t, float c) {
        var p = new class_60().load(new class_2960("jcraft:chests/vampire_lair/" + t));
        assertEquals(1, p.size());
        assertEquals(1f, p.get(0).rolls.value());
        assertEquals(List.of(new class_77(item())), p.get(0).entries);
        // One pool, one roll, the item as the only entry, and one class_219 condition built from
        // c.
        assertEquals(List.of(new class_219(c)), p.get(0).conditions);
    }

    @Test // J4 loot
    void loot() {
        pool("treasure", 0.4f);
        pool("night_stand", 0.2f);
        assertTrue(new class_60().load(new class_2960("jcraft:chests/vampire_lair/library")).isEmpty());
    }

    int stop(class_1309 e, int d) {
        JCraft.beginTimestop(e, e.method_19538(), level, d);
        // The timer of the newest stop, i.e. the one just begun.
        return Timestops.TIMESTOPS.get(Timestops.TIMESTOPS.size() - 1).getTimer();
    }

    @Test // J12 practice
    void practice() {
        StandEntity<?, ?> st = spawn(new StandEntity<>(level, guest), 0, 0, 0);
        st.setMove(MoveClass.SPECIAL1, new TimeStopAttack());
        // Stops started by the stand's move get 20 and then 40 ticks; tick(t) lets each one end,
        // so index 0 is always the new one.
        for (int t : new int[] {20, 40}) { // begun by the stand's move
            st.initMove(MoveClass.SPECIAL1);
            tick(1);
            assertEquals(t, Timestops.TIMESTOPS.get(0).getTimer());
            assertEquals(t, st.getTsTime());
            tick(t);
        }
        // The guest's third stop: min(50, 20 + 20 × 2) = 50, and the stand's stored time stays 40.
        assertEquals(50, stop(guest, 50));
        assertEquals(40, st.getTsTime());
        // A mob is no player, so its 100 ticks stand.
        assertEquals(100, stop(spawn(new class_1308(level), 5, 0, 0), 100));
        mc.runTasks();
        // The client stop list is cleared so it doesn't leak into later tests.
        JClientUtils.activeTimestops.clear();
    }
}
