package net.valmeno.tscompat.mixin.client;

import net.valmeno.tscompat.client.ClientClash;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Swings the camera around the opponent during the orbit clash.
 * {@link ClientClash#cameraPose} supplies the pose for this frame; when it returns one,
 * it replaces the camera's rotation and position after vanilla setup.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

	@Shadow
	protected abstract void method_19322(class_243 position);

	@Shadow
	protected abstract void method_19325(float yRot, float xRot);

	/**
	 * Runs at TAIL so the clash pose overwrites what vanilla setup just computed. A null pose
	 * leaves vanilla's camera exactly as set up.
	 */
	@Inject(method = "method_19321", at = @At("TAIL"))
	private void tscompat$orbitClash(class_1922 level, class_1297 entity, boolean detached,
									 boolean mirror, float partialTick, CallbackInfo ci) {
		// Asked once per frame with partialTick. Rotation and position then come from the same
		// pose object.
		ClientClash.CameraPose pose = ClientClash.cameraPose(partialTick);
		if (pose != null) {
			method_19325(pose.yRot(), pose.xRot());
			method_19322(pose.position());
		}
	}
}
