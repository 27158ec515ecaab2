package net.valmeno.tscompat.mixin.client;

import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.valmeno.tscompat.TimeStopHelper;
import net.valmeno.tscompat.client.ClientSettings;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the client's timestop queries ({@code isInTSRange}, {@code getTicksIfInTSRange})
 * test the client's {@code activeTimestops} against the box given by the ranges synced
 * from the server, instead of JCraft's fixed range.
 */
@Mixin(value = JClientUtils.class, remap = false)
public abstract class JClientUtilsMixin {

	/**
	 * Called off the client thread, the removal is cancelled and re-run on the client
	 * thread instead.
	 */
	@Inject(method = "removeTimestop(I)V", at = @At("HEAD"), cancellable = true)
	private static void tscompat$removeTimestopOnClientThread(int userId, CallbackInfo ci) {
		// An off-thread call is cancelled and re-sent to the client thread. There it passes this
		// check, and the original body runs unchanged.
		class_310 mc = class_310.method_1551();
		if (!mc.method_18854()) {
			ci.cancel();
			mc.execute(() -> JClientUtils.removeTimestop(userId));
		}
	}

	/**
	 * remap = true overrides the class-level remap = false, because this descriptor names
	 * Minecraft types that need remapping.
	 */
	@Inject(method = "isInTSRange(Lnet/minecraft/world/phys/Vec3;)Z",
		at = @At("HEAD"), cancellable = true, remap = true)
	private static void tscompat$rangeVec(class_243 worldPos, CallbackInfoReturnable<Boolean> cir) {
		// Any positive timer counts as inside. A result of 0 covers no world, no timestop, another
		// dimension and outside every box.
		cir.setReturnValue(tscompat$timer(worldPos.field_1352, worldPos.field_1351, worldPos.field_1350) > 0);
	}

	@Inject(method = "isInTSRange(Lnet/minecraft/core/BlockPos;)Z",
		at = @At("HEAD"), cancellable = true, remap = true)
	private static void tscompat$rangeBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
		cir.setReturnValue(tscompat$timer(pos.method_10263(), pos.method_10264(), pos.method_10260()) > 0);
	}

	/**
	 * The original body never runs. Outside every box the result is 0.
	 */
	@Inject(method = "getTicksIfInTSRange", at = @At("HEAD"), cancellable = true)
	private static void tscompat$ticks(class_2338 blockPos, CallbackInfoReturnable<Integer> cir) {
		cir.setReturnValue(tscompat$timer(blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260()));
	}

	/**
	 * Timer of the first running timestop in the current dimension whose box contains the
	 * point, or 0.
	 */
	@Unique
	private static int tscompat$timer(double x, double y, double z) {
		class_310 mc = class_310.method_1551();
		// Without a client world there is no dimension to compare against, so nothing is in range.
		if (mc.field_1687 == null || JClientUtils.activeTimestops.isEmpty()) return 0;

		// Ranges are read once per query and shared by every timestop checked.
		double horizontal = ClientSettings.rangeHorizontal();
		double vertical = ClientSettings.rangeVertical();
		for (DimensionData data : JClientUtils.activeTimestops) {
			// Null entries, entries without a position and expired entries (timer <= 0) are
			// skipped. A returned timer is therefore always positive.
			if (data == null || data.getPos() == null || data.getTimer() <= 0) continue;
			if (!mc.field_1687.method_27983().equals(data.getWorldKey())) continue;
			// First match wins. With overlapping timestops, list order decides which timer is
			// returned, not the largest.
			if (TimeStopHelper.inBox(data.getPos(), x, y, z, horizontal, vertical)) {
				return data.getTimer();
			}
		}
		return 0;
	}
}
