package net.valmeno.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.valmeno.tscompat.grab.GrabManager;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/**
 * Client-to-server: request a grab of entity {@code entityId}, or release
 * ({@link #RELEASE}). The id is untrusted; every decision happens on the server. It is
 * sent {@code +1}-encoded so {@link #RELEASE} goes out as a non-negative VarInt.
 * <p>
 * The handler only rate-limits and queues the request; the grab itself runs inside the
 * queued lambda on the server thread.
 */
public record GrabRequestPacket(int entityId) {

	/** {@link #entityId} value meaning "release what you hold". */
	public static final int RELEASE = -1;

	public void encode(class_2540 buf) {
		// RELEASE (-1) goes out as 0, and entity id 7 goes out as 8. decode subtracts the 1 again.
		buf.method_10804(entityId + 1);
	}

	public static GrabRequestPacket decode(class_2540 buf) {
		return new GrabRequestPacket(buf.method_10816() - 1);
	}

	public void handle(Supplier<NetworkManager.PacketContext> ctx) {
		NetworkManager.PacketContext context = ctx.get();
		if (context.getEnvironment() != Env.SERVER) return;

		// Only server players are served. Any other sender is dropped before touching the budget.
		if (!(context.getPlayer() instanceof class_3222 player)) return;

		class_3244 connection = player.field_13987;
		RequestBudget budget;
		// BUDGETS is a plain WeakHashMap, so every access takes its lock. The handler may run off
		// the server thread.
		synchronized (BUDGETS) {
			budget = BUDGETS.computeIfAbsent(connection, c -> new RequestBudget());
		}
		// Over-budget requests are dropped here, before queueing, so they never reach the server
		// thread.
		if (!budget.tryAcquire()) return;

		// The connection can close or change player between receipt and the queued run, so it is
		// checked again inside.
		context.queue(() -> {
			try {
				// Only act while the connection still belongs to this player and is open.
				if (connection.field_14140 == player && connection.method_48106()) {
					GrabManager.handleRequest(player, entityId);
				}
			} finally {
				// finally frees the pending slot even when handleRequest throws.
				budget.complete();
			}
		});
	}

	/**
	 * Per-connection token bucket: up to {@link #BURST} requests at once, refilled by one
	 * every {@link #REFILL_NANOS}, and at most {@link #BURST} queued requests that have not
	 * run yet. The pending count is released in the queued lambda's {@code finally}.
	 */
	private static final class RequestBudget {
		private static final int BURST = 4;
		private static final long REFILL_NANOS = 100_000_000L;

		private int permits = BURST;
		private int pending;
		private long lastRefill = System.nanoTime();

		synchronized boolean tryAcquire() {
			// Only whole refill periods count. lastRefill advances by exactly those periods, so
			// the remainder carries over. Example: 250 ms elapsed gives 2 permits, lastRefill
			// moves 200 ms and 50 ms is kept.
			long refills = (System.nanoTime() - lastRefill) / REFILL_NANOS;
			// Capped at BURST, so idle time never stores more than 4 permits.
			permits = (int) Math.min(BURST, permits + refills);
			lastRefill += refills * REFILL_NANOS;

			// pending limits requests queued but not yet run to BURST, even when permits have
			// refilled.
			if (permits == 0 || pending == BURST) return false;
			permits--;
			pending++;
			return true;
		}

		synchronized void complete() {
			pending--;
		}
	}

	/** Budgets held weakly by connection, so closed connections drop out on their own. */
	private static final Map<class_3244, RequestBudget> BUDGETS = new WeakHashMap<>();
}
