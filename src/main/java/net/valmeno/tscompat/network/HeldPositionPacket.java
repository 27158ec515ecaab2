/*
 * Moves a held entity to a server-given position on the client: the id travels as a VarInt and the
 * coordinates as three full doubles, and handle applies them through
 * ClientGrabState.applyHeldPosition on the client thread.
 */
package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.valmeno.tscompat.client.ClientGrabState;
import net.minecraft.class_2540;

/** Server-to-client: a held entity's position, applied on the client. */
public record HeldPositionPacket(int entityId, double x, double y, double z) {

	public void encode(class_2540 buf) {
		buf.method_10804(entityId);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
	}

	/**
	 * Reads the fields in exactly the order encode writes them, so changing one side alone shifts
	 * every later value.
	 */
	public static HeldPositionPacket decode(class_2540 buf) {
		return new HeldPositionPacket(buf.method_10816(), buf.readDouble(), buf.readDouble(), buf.readDouble());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		if (ctx.get().getEnvironment() != Env.CLIENT) return;

		ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () ->
			() -> ClientGrabState.applyHeldPosition(entityId, x, y, z)));
	}
}
