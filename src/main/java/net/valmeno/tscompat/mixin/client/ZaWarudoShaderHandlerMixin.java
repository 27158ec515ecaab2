package net.valmeno.tscompat.mixin.client;

import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles overlapping timestops in {@code ZaWarudoShaderHandler}: a fresh activation
 * arriving mid-effect restarts the effect, and an effect about to end is kept alive while
 * the camera entity is still inside a timestop.
 */
@Mixin(value = ZaWarudoShaderHandler.class, remap = false)
public abstract class ZaWarudoShaderHandlerMixin {

	/** Source entity seen on the previous tick. */
	@Unique
	private class_1309 tscompat$lastSource;
	/**
	 * -1 means no baseline yet. The first rendering tick after an off tick is never treated as a
	 * re-activation.
	 */
	@Unique
	private long tscompat$lastLength = -1;

	/**
	 * Runs at HEAD of {@code tick}.
	 * <ul>
	 *   <li>A new activation (changed source entity or {@code effectLength}) while the
	 *       shader is already running clears {@code renderingEffect}.</li>
	 *   <li>An effect that would end on the next tick gets {@code effectLength} pushed to
	 *       "now + one tick" as long as the camera entity is still in a timestop.</li>
	 * </ul>
	 */
	@Inject(method = "tick(Lnet/minecraft/client/Minecraft;)V", at = @At("HEAD"), remap = true)
	private void tscompat$multipleTimestops(class_310 client, CallbackInfo ci) {
		ZaWarudoShaderHandler handler = (ZaWarudoShaderHandler) (Object) this;
		if (!handler.shouldRender) {
			// An off tick clears the baseline.
			tscompat$lastSource = null;
			tscompat$lastLength = -1;
			return;
		}

		// The source is compared by reference. A different entity instance or a changed
		// effectLength both count as a new activation.
		boolean newActivation = handler.shaderSourceEntity != tscompat$lastSource
				|| handler.effectLength != tscompat$lastLength;
		// The lastLength >= 0 guard keeps the first tick after a reset from clearing an effect
		// that has only just begun.
		if (handler.renderingEffect && newActivation && tscompat$lastLength >= 0) {
			handler.renderingEffect = false;
		}
		// Example: ticks = 38, effectLength = 39, so 38 + 1 >= 39 and effectLength becomes 40.
		// This repeats each tick while the camera entity stays in a timestop.
		if (handler.renderingEffect && handler.ticks + 1 >= handler.effectLength
				&& JClientUtils.isInTSRange(client.method_1560())) {
			handler.effectLength = handler.ticks + 2;
		}

		// The baseline is saved after the extension above. Otherwise the bumped effectLength would
		// look like a new activation on the next tick.
		tscompat$lastSource = handler.shaderSourceEntity;
		tscompat$lastLength = handler.effectLength;
	}
}
