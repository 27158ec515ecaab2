package net.valmeno.tscompat;

import com.mojang.authlib.GameProfile;

import dev.architectury.networking.NetworkManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** The stand-in host, started once with the mod's mixins applied; each test gets a fresh server with the local player and a guest. */
public abstract class HostTest {
    static {
        // Must be set before the loader starts, so the mod reads and writes its config under
        // target/test-config, where tests delete and rewrite it.
        System.setProperty("tscompat.configDir", "target/test-config");
        StandInLoader.start();
    }

    protected final class_310 mc = class_310.method_1551();
    protected MinecraftServer server;
    protected class_3218 level;
    protected class_3222 local, guest;

    @BeforeEach
    void startServer() throws Exception {
        server = new MinecraftServer(Files.createTempDirectory("world"));
        level = server.method_30002();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Local");
        mc.field_1687 = new class_638(class_1937.field_25179);
        mc.field_1724 = new class_746(mc.field_1687, profile);
        mc.field_1687.method_8649(mc.field_1724);
        local = server.addPlayer(profile, level);
        // The client player takes the server player's id, so id-addressed packets and lookups
        // match on both sides.
        mc.field_1724.method_5838(local.method_5628());
        guest = server.addPlayer(new GameProfile(UUID.randomUUID(), "Guest"), level);
        tick(1);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    protected void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mc.tick();
        }
    }

    protected <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    /** The mod's packets of one type that a non-local player's connection recorded, decoded. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> sent(class_3222 player, Class<T> type) throws Exception {
        // The channel id is the name-based (MD5) UUID of the packet class name, without hyphens,
        // under "main/".
        String hash = UUID.nameUUIDFromBytes(type.getName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        List<T> out = new ArrayList<>();
        for (class_2596<?> packet : player.field_13987.sent) {
            if (packet instanceof NetworkManager.Packet p && p.id().equals(TSCompat.id("main/" + hash))) {
                // decode is called reflectively as a static method taking class_2540, on a copy so
                // the recorded buffer can be read again on a later call.
                out.add((T) type.getMethod("decode", class_2540.class).invoke(null, p.buf().copy()));
            }
        }
        return out;
    }
}
