package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.valmeno.tscompat.TSCompat;
import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The TSCompat packet channel. Every message is registered here in {@link #register()},
 * directly through {@code NetworkManager.registerReceiver}.
 * <p>
 * The packet id is a hash of the message's class name.
 */
public final class TSNetwork {

	/**
	 * The encoder accepts Object and casts to the registered class. Encoding a message of another
	 * type throws ClassCastException.
	 */
	private record MessageType(class_2960 id, BiConsumer<Object, class_2540> encoder) {

		class_2540 encode(Object message) {
			// Each send gets a fresh unpooled buffer that the encoder fills from the start.
			class_2540 buf = new class_2540(Unpooled.buffer());
			encoder.accept(message, buf);
			return buf;
		}
	}

	/** Outbound half, so send helpers can accept a message and send it. */
	private static final Map<Class<?>, MessageType> MESSAGES = new HashMap<>();

	/**
	 * Must run on both sides before any send helper. For a class not registered here, MESSAGES.get
	 * returns null and the send throws NullPointerException.
	 */
	public static void register() {
		// Serverbound
		register(NetworkManager.c2s(), GrabRequestPacket.class,
			GrabRequestPacket::encode, GrabRequestPacket::decode, GrabRequestPacket::handle);
		register(NetworkManager.c2s(), ClashInputPacket.class,
			ClashInputPacket::encode, ClashInputPacket::decode, ClashInputPacket::handle);

		// Clientbound
		register(NetworkManager.s2c(), GrabStatePacket.class,
			GrabStatePacket::encode, GrabStatePacket::decode, GrabStatePacket::handle);
		register(NetworkManager.s2c(), HeldPositionPacket.class,
			HeldPositionPacket::encode, HeldPositionPacket::decode, HeldPositionPacket::handle);
		register(NetworkManager.s2c(), CounterWindowPacket.class,
			CounterWindowPacket::encode, CounterWindowPacket::decode, CounterWindowPacket::handle);
		register(NetworkManager.s2c(), ClashStatePacket.class,
			ClashStatePacket::encode, ClashStatePacket::decode, ClashStatePacket::handle);
		register(NetworkManager.s2c(), ServerSettingsPacket.class,
			ServerSettingsPacket::encode, ServerSettingsPacket::decode, ServerSettingsPacket::handle);
	}

	/**
	 * The id is a name-based UUID of the class name, 32 lowercase hex characters once dashes are
	 * removed. Renaming or moving a packet class changes its id, so client and server must agree
	 * on class names.
	 */
	private static <T> void register(NetworkManager.Side side, Class<T> type,
									 BiConsumer<T, class_2540> encoder,
									 Function<class_2540, T> decoder,
									 BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
		// A stable id derived from the class name.
		String path = UUID.nameUUIDFromBytes(type.getName().getBytes(StandardCharsets.UTF_8))
			.toString().replace("-", "");
		class_2960 id = TSCompat.id("main/" + path);
		MESSAGES.put(type, new MessageType(id, (message, buf) -> encoder.accept(type.cast(message), buf)));

		// Serverbound receivers are always registered; clientbound ones only on the client.
		if (side == NetworkManager.c2s() || Platform.getEnvironment() == Env.CLIENT) {
			// Decoding happens inside the receiver callback. Each handler checks its side and
			// queues its own work onto the main thread.
			NetworkManager.registerReceiver(side, id, (buf, context) ->
				handler.accept(decoder.apply(buf), () -> context));
		}
	}

	/**
	 * Only clientbound messages go through here. The message's exact class must have been
	 * registered.
	 */
	private static class_2596<?> toClientPacket(Object message) {
		MessageType type = MESSAGES.get(message.getClass());
		return NetworkManager.toPacket(NetworkManager.s2c(), type.id(), type.encode(message));
	}

	/** Send {@code message} to every connected player, encoding it once. */
	public static void sendToAll(MinecraftServer server, Object message) {
		// The packet is built once and the same object is sent to every player.
		class_2596<?> packet = toClientPacket(message);
		for (class_3222 player : server.method_3760().method_14571()) {
			player.field_13987.method_14364(packet);
		}
	}

	/** Send {@code message} to every player tracking {@code entity}, and to the entity itself. */
	public static void sendToTrackingAndSelf(class_1297 entity, Object message) {
		if (entity.method_37908() instanceof class_3218 level) {
			// method_18751 reaches tracking players and the entity itself. In a non-server level
			// nothing is sent.
			level.method_14178().method_18751(entity, toClientPacket(message));
		}
	}

	/** Send {@code message} to the server. */
	public static void sendToServer(Object message) {
		MessageType type = MESSAGES.get(message.getClass());
		// Client-side only. This uses the same MESSAGES lookup, so the message class must be
		// registered.
		NetworkManager.sendToServer(type.id(), type.encode(message));
	}

	/** Send {@code message} to one player. */
	public static void sendTo(class_3222 player, Object message) {
		player.field_13987.method_14364(toClientPacket(message));
	}

	/** Send {@code message} to every player tracking {@code entity}. */
	public static void sendToTracking(class_1297 entity, Object message) {
		if (entity.method_37908() instanceof class_3218 level) {
			// Unlike sendToTrackingAndSelf, the entity itself is not sent the message.
			level.method_14178().method_18754(entity, toClientPacket(message));
		}
	}

	private TSNetwork() {}
}
