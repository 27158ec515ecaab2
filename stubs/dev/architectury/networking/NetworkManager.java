// Stand-in for Architectury API's NetworkManager.
package dev.architectury.networking;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import dev.architectury.utils.Env;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/** Loopback networking in one JVM: each delivery decodes a copy of the packet's buffer on the receiving side. */
public final class NetworkManager {
    public enum Side { S2C, C2S }
    public interface NetworkReceiver { void receive(class_2540 buf, PacketContext context); }
    public interface PacketContext {
        class_1657 getPlayer();
        void queue(Runnable task);
        Env getEnvironment();
    }
    /** A custom payload; handled on the client when a connection delivers it there. */
    public record Packet(Side side, class_2960 id, class_2540 buf) implements class_2596<Object> {
        @Override public void method_11054(Object listener) { receive(side, id, buf, class_310.method_1551().field_1724); }
    }

    private static final Map<Side, Map<class_2960, NetworkReceiver>> RECEIVERS = new EnumMap<>(Map.of(Side.S2C, new HashMap<>(), Side.C2S, new HashMap<>()));

    public static Side s2c() { return Side.S2C; }
    public static Side c2s() { return Side.C2S; }
    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) { RECEIVERS.get(side).put(id, receiver); }
    public static class_2596<?> toPacket(Side side, class_2960 id, class_2540 buf) { return new Packet(side, id, buf); }
    /** Reaches the serverbound receiver with the integrated server's player of this client as sender. */
    public static void sendToServer(class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        // Unlike Architectury, which sends a packet over the connection, this runs the receiver
        // synchronously on the calling thread.
        receive(Side.C2S, id, buf, client.method_1576().method_3760().method_14602(client.field_1724.method_5667()));
    }
    private static void receive(Side side, class_2960 id, class_2540 buf, class_1657 player) {
        NetworkReceiver receiver = RECEIVERS.get(side).get(id);
        if (receiver == null) return;
        boolean client = side == Side.S2C;
        receiver.receive(buf.copy(), new PacketContext() {
            @Override public class_1657 getPlayer() { return player; }
            @Override public void queue(Runnable task) {
                if (client) class_310.method_1551().execute(task);
                else ((class_3222) player).field_13995.execute(task);
            }
            @Override public Env getEnvironment() { return client ? Env.CLIENT : Env.SERVER; }
        });
    }
}
