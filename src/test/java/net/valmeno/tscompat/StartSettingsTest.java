/*
 * Checks what the mod sets up at start and how settings sync. An after-each hook deletes the
 * config, reloads it and copies it to the client, so tests don't leak into each other. cfg writes
 * a config and loads it, and opt and sptw read jcraft options by id.
 */
package net.valmeno.tscompat;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.utils.Env;
import io.netty.buffer.Unpooled;
import java.nio.file.*;
import java.util.*;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.serverconfig.*;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.valmeno.tscompat.client.ClientSettings;
import net.valmeno.tscompat.item.*;
import net.valmeno.tscompat.network.ServerSettingsPacket;
import org.junit.jupiter.api.*;

import static net.valmeno.tscompat.clash.ClashOptions.*;

class StartSettingsTest extends HostTest {
    static final String TW = "jcraft:tw_time_stop_duration";
    static final Path CFG = Path.of("target/test-config/jcraft_tscompat.properties");

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(CFG);
        TSConfig.load();
        ClientSettings.set(ServerSettingsPacket.fromConfig());
        JClientUtils.activeTimestops.clear();
    }

    static void cfg(String s) throws Exception { Files.writeString(CFG, s); TSConfig.load(); }
    static int opt(String id) { return ((IntOption) ConfigOption.getOption(new class_2960(id))).getValue(); }
    static BooleanOption sptw() { return (BooleanOption) ConfigOption.getOption(new class_2960("jcraft_additions:sptw_upgradable_timestop")); }

    @Test // J1 start
    void start() throws Exception {
        class_1792 item = TSItems.JOESTAR_BLOOD.get();
        assertInstanceOf(JoestarBloodItem.class, item);
        // The guest got exactly one settings packet, equal to one built from the current config.
        assertEquals(List.of(ServerSettingsPacket.fromConfig()), sent(guest, ServerSettingsPacket.class));
        assertTrue(KeyMappingRegistry.KEYS.stream().anyMatch(k -> k.method_1431().equals("key.jcraft_tscompat.grab")));
    }

    @Test // J7 synced ranges
    void ranges() throws Exception {
        cfg("range_horizontal=10\nrange_vertical=5\n");
        // Client settings are set to other values first, so only the restart's join can bring 10
        // and 5.
        ClientSettings.set(new ServerSettingsPacket(96, 96, true, 6, true));
        server.stop();
        startServer();
        JClientUtils.activeTimestops.clear();
        class_1308 mob = spawn(new class_1308(level), 0, 0, 0);
        JCraft.beginTimestop(mob, mob.method_19538(), level, 100);
        tick(1);
        // Ranges are per axis, not a circle: (10, 5, -10) is inside at a horizontal distance of
        // about 14.1, while 11 on one axis is outside.
        assertTrue(JClientUtils.isInTSRange(new class_243(10, 5, -10)));
        assertFalse(JClientUtils.isInTSRange(new class_243(11, 0, 0)));
        assertFalse(JClientUtils.isInTSRange(new class_243(0, 0, -11)));
        assertFalse(JClientUtils.isInTSRange(new class_243(0, 6, 0)));
        // Block positions follow the same vertical limit: y -5 is in, -6 is out.
        assertTrue(JClientUtils.isInTSRange(new class_2338(0, -5, 0)));
        assertFalse(JClientUtils.isInTSRange(new class_2338(0, -6, 0)));
    }

    @Test // J13 anime
    void animeDefaults() throws Exception {
        cfg("");
        sptw().setValue(false);
        // A fresh world with no jcraft.json gets 200 and 280 ticks, and sptw switched on.
        new MinecraftServer(Files.createTempDirectory("w"));
        assertEquals(200, opt(TW));
        assertEquals(280, opt("jcraft:twoh_time_stop_duration"));
        assertTrue(sptw().getValue());
        Path w = Files.createTempDirectory("w");
        Files.writeString(w.resolve("jcraft.json"), "{\"" + TW + "\":77}");
        sptw().setValue(false);
        // A world's own jcraft.json keeps its 77, and sptw stays as set.
        new MinecraftServer(w);
        assertEquals(77, opt(TW));
        assertFalse(sptw().getValue());
        // sptw_upgradable=false in the mod config keeps sptw off even in a fresh world.
        cfg("sptw_upgradable=false\n");
        sptw().setValue(true);
        new MinecraftServer(Files.createTempDirectory("w"));
        assertFalse(sptw().getValue());
        assertEquals(200, opt(TW));
    }

    /**
     * The buffer is laid out as ConfigUpdatePacket reads it: a count of 3, then id and value pairs
     * for clash duration 50, clash enabled false and the jcraft duration 123.
     */
    static class_2540 update() {
        class_2540 b = new class_2540(Unpooled.buffer());
        b.method_10804(3);
        b.method_10812(TSCompat.id("clash_duration"));
        b.method_10804(50);
        b.method_10812(TSCompat.id("clash_enabled"));
        b.writeBoolean(false);
        b.method_10812(new class_2960(TW));
        b.method_10804(123);
        return b;
    }

    static void send(class_3222 p) {
        ConfigUpdatePacket.handle(update(), new NetworkManager.PacketContext() {
            public class_1657 getPlayer() { return p; }
            // Queued work runs at once, so the values are set when handle returns.
            public void queue(Runnable r) { r.run(); }
            public Env getEnvironment() { return Env.SERVER; }
        });
    }

    static void clash(int d, boolean e) { assertEquals(d, DURATION.getValue()); assertEquals(e, ENABLED.getValue()); }

    @Test // J15 clash options
    void clashOptions() throws Exception {
        // Without permission, the guest's clash values stay at 100 and true, yet the jcraft
        // duration becomes 123; reading the same buffer inside readWithoutClashUpdates yields only
        // the jcraft option.
        send(guest);
        clash(100, true);
        assertEquals(123, opt(TW));
        assertEquals(Set.of(ConfigOption.getOption(new class_2960(TW))), readWithoutClashUpdates(() -> JServerConfig.readOptions(update())));
        guest.permissionLevel = 2;
        send(guest);
        clash(50, false);
        resetToDefaults();
        // The local player changes them too, with no permission level set here.
        send(local);
        clash(50, false);
        PROMPT_TICKS.setValue(3);
        // A new server resets every clash option, including PROMPT_TICKS back to 20.
        new MinecraftServer(Files.createTempDirectory("w"));
        clash(100, true);
        assertEquals(20, PROMPT_TICKS.getValue());
    }
}
