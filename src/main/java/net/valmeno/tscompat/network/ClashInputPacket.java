package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.function.Supplier;

import net.valmeno.tscompat.clash.ClashManager;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * Client-to-server input during a clash. {@code action} is either a prompt answer or
 * {@link #MASH}.
 */
public record ClashInputPacket(int action) {

	/** {@link #action} value meaning "one mash press". */
	public static final int MASH = -1;

	/**
	 * Sent as one byte, so only -128..127 round-trip. MASH (-1) survives because readByte
	 * sign-extends.
	 */
	public void encode(class_2540 buf) {
		buf.writeByte(action);
	}

	public static ClashInputPacket decode(class_2540 buf) {
		return new ClashInputPacket(buf.readByte());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		// Only handled on the server. onInput runs later on the server thread via queue, not on
		// the receiving thread.
		if (ctx.get().getEnvironment() != Env.SERVER) return;

		ctx.get().queue(() -> {
			if (ctx.get().getPlayer() instanceof class_3222 player) {
				ClashManager.onInput(player, action);
			}
		});
	}
}
