/*
 * Tells the client that an entity has opened a counter window: encode writes the id and the length
 * as two VarInts, decode reads them back in the same order, and handle queues
 * ClientImmunity.startCounterWindow onto the client's main thread.
 */
package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.valmeno.tscompat.client.ClientImmunity;
import net.minecraft.class_2540;

/**
 * Server-to-client: the {@code userId} entity just entered a counter window of
 * {@code ticks} length.
 */
public record CounterWindowPacket(int userId, int ticks) {

	public void encode(class_2540 buf) {
		buf.method_10804(userId);
		buf.method_10804(ticks);
	}

	public static CounterWindowPacket decode(class_2540 buf) {
		return new CounterWindowPacket(buf.method_10816(), buf.method_10816());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		// Drops the packet unless it arrived on the client side.
		if (ctx.get().getEnvironment() != Env.CLIENT) return;

		ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () ->
			() -> ClientImmunity.startCounterWindow(userId, ticks)));
	}
}
