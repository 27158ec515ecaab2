/*
 * Mirrors the server's grab-holding flag on the client as a single boolean; handle drops it
 * anywhere but the client and otherwise queues ClientGrabState.setHolding onto the client thread.
 */
package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.valmeno.tscompat.client.ClientGrabState;
import net.minecraft.class_2540;

/** Server-to-client: whether the player is currently holding a grabbed entity. */
public record GrabStatePacket(boolean holding) {

	public void encode(class_2540 buf) {
		buf.writeBoolean(holding);
	}

	public static GrabStatePacket decode(class_2540 buf) {
		return new GrabStatePacket(buf.readBoolean());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		if (ctx.get().getEnvironment() != Env.CLIENT) return;

		// runInEnv runs the inner runnable only when the environment is the client.
		ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () ->
			() -> ClientGrabState.setHolding(holding)));
	}
}
