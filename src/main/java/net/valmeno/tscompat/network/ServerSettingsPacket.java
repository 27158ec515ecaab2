/*
 * Copies the server's time-stop ranges and grab settings to the client: fromConfig snapshots
 * TSConfig on the server, encode and decode move the five values in a fixed order, and handle
 * stores the decoded record in ClientSettings on the client thread.
 */
package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.valmeno.tscompat.TSConfig;
import net.valmeno.tscompat.client.ClientSettings;
import net.minecraft.class_2540;

/**
 * Server-to-client: the server-side tunables the client mirrors, so the client never
 * reads the server's {@code TSConfig} itself.
 */
public record ServerSettingsPacket(
	double rangeHorizontal,
	double rangeVertical,
	boolean grabEnabled,
	double grabReach,
	boolean grabProjectiles
) {

	public static ServerSettingsPacket fromConfig() {
		return new ServerSettingsPacket(
			TSConfig.rangeHorizontal(), TSConfig.rangeVertical(),
			TSConfig.grabEnabled(), TSConfig.grabReach(), TSConfig.grabProjectiles());
	}

	/**
	 * The write order must match the constructor order used in decode: double, double, boolean,
	 * double, boolean.
	 */
	public void encode(class_2540 buf) {
		buf.writeDouble(rangeHorizontal);
		buf.writeDouble(rangeVertical);
		buf.writeBoolean(grabEnabled);
		buf.writeDouble(grabReach);
		buf.writeBoolean(grabProjectiles);
	}

	public static ServerSettingsPacket decode(class_2540 buf) {
		return new ServerSettingsPacket(
			buf.readDouble(), buf.readDouble(), buf.readBoolean(), buf.readDouble(), buf.readBoolean());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		if (ctx.get().getEnvironment() != Env.CLIENT) return;

		ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientSettings.set(this)));
	}
}
