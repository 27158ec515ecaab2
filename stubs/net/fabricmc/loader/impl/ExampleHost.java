// Stand-in for a game launch with an integrated server.
package net.fabricmc.loader.impl;

import com.mojang.authlib.GameProfile;
import dev.architectury.networking.NetworkManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
    public static void main(String[] args) throws Exception {
        StandInLoader.start();
        System.out.println("Started JCraft and the fabric.mod.json entrypoints, mixins applied");
        MinecraftServer server = new MinecraftServer(Files.createDirectories(Path.of("run", "world")));
        class_310 client = class_310.method_1551();
        GameProfile host = new GameProfile(UUID.randomUUID(), "Host"), guest = new GameProfile(UUID.randomUUID(), "Guest");
        client.field_1687 = new class_638(class_1937.field_25179);
        client.field_1724 = new class_746(client.field_1687, host);
        server.addPlayer(host, server.method_30002());
        var g = server.addPlayer(guest, server.method_30002());
        System.out.println("Joined: Host (local player) and Guest");
        for (int i = 0; i < 5; i++) { server.tick(); client.tick(); }
        System.out.println("Ran " + server.method_3780() + " ticks; Guest was sent: "
                + g.field_13987.sent.stream().map(p -> ((NetworkManager.Packet) p).id().toString()).toList());
        server.stop();
        System.out.println("Server stopped");
    }
}
