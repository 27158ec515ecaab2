package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.valmeno.tscompat.client.ClientClash;
import net.minecraft.class_2540;

/**
 * Server-to-client clash display state. While {@code active} it carries the opponent's
 * name/stand plus the live prompt and the balance meter. {@code result} is one of the
 * {@code RESULT_*} codes.
 */
public record ClashStatePacket(boolean active, int opponentId, String opponent, String opponentStand,
							   float balance, int ticksLeft, int totalTicks,
							   int prompt, int promptTicks, int promptTotal, int result) {

	/** {@link #result} codes. */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_LOSE = 2;
	public static final int RESULT_DRAW = 3;
	/** Broken off or decided without a named winner. */
	public static final int RESULT_BROKEN = 4;

	/** Inactive state carrying a result. */
	public static ClashStatePacket ended(int result) {
		return new ClashStatePacket(false, -1, "", "", 0f, 0, 1, -1, 0, 1, result);
	}

	/**
	 * Field order and the 64-character string limits must match decode exactly. A name longer than
	 * 64 characters cannot be encoded.
	 */
	public void encode(class_2540 buf) {
		buf.writeBoolean(active);
		buf.method_10804(opponentId);
		buf.method_10788(opponent, 64);
		buf.method_10788(opponentStand, 64);
		buf.writeFloat(balance);
		buf.method_10804(ticksLeft);
		buf.method_10804(totalTicks);
		// prompt and result go out as single bytes, so they must stay within -128..127. A prompt
		// of -1 survives through sign extension.
		buf.writeByte(prompt);
		buf.method_10804(promptTicks);
		buf.method_10804(promptTotal);
		buf.writeByte(result);
	}

	/**
	 * Reads fields in the same order encode writes them.
	 */
	public static ClashStatePacket decode(class_2540 buf) {
		return new ClashStatePacket(
			buf.readBoolean(), buf.method_10816(), buf.method_10800(64), buf.method_10800(64),
			buf.readFloat(), buf.method_10816(), buf.method_10816(),
			buf.readByte(), buf.method_10816(), buf.method_10816(), buf.readByte());
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		if (ctx.get().getEnvironment() != Env.CLIENT) return;

		// The nested supplier keeps ClientClash from loading outside the client. update runs on
		// the client thread via queue.
		ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () ->
			() -> ClientClash.update(this)));
	}
}
