package net.valmeno.tscompat.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.function.Predicate;

import net.arna.jcraft.client.events.JClientEvents;
import net.valmeno.tscompat.client.ClientImmunity;
import net.valmeno.tscompat.client.ClientSettings;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The client-side opponent freeze in {@code JClientEvents.tickClient}.
 * <ul>
 *   <li>{@link #tscompat$skipImmune} AND-s the Timestops predicate with one that fails for
 *       {@link ClientImmunity#isImmune} entities, so {@code tickClient} never freezes
 *       them.</li>
 *   <li>{@link #tscompat$horizontalRange}/{@link #tscompat$verticalRange} rewrite the
 *       hardcoded 96-block box (the horizontal value appears at ordinals 0/2/3/5, the
 *       vertical at ordinals 1/4) to the ranges synced from the server.</li>
 * </ul>
 */
@Mixin(value = JClientEvents.class, remap = false)
public abstract class JClientEventsMixin {

	/**
	 * Only tickClient's read of TIMESTOP_PREDICATE is wrapped. Other readers of the field keep the
	 * original predicate without the immunity test.
	 */
	@ModifyExpressionValue(
		method = "tickClient",
		at = @At(value = "FIELD",
			target = "Lnet/arna/jcraft/common/tickable/Timestops;TIMESTOP_PREDICATE:Ljava/util/function/Predicate;"))
	private static Predicate<class_1297> tscompat$skipImmune(Predicate<class_1297> original) {
		// and() short-circuits, so isImmune is only asked about entities the original predicate
		// already accepts.
		return original.and(entity -> !ClientImmunity.isImmune(entity));
	}

	/**
	 * Ordinals count every 96D literal in tickClient in source order. If a literal is added,
	 * removed or moved, these indices land on the wrong axis.
	 */
	@ModifyConstant(method = "tickClient", constant = {
		@Constant(doubleValue = 96D, ordinal = 0),
		@Constant(doubleValue = 96D, ordinal = 2),
		@Constant(doubleValue = 96D, ordinal = 3),
		@Constant(doubleValue = 96D, ordinal = 5)})
	private static double tscompat$horizontalRange(double original) {
		// original is ignored. The range is read fresh on each call, so a new settings packet
		// takes effect on the next tick.
		return ClientSettings.rangeHorizontal();
	}

	@ModifyConstant(method = "tickClient", constant = {
		@Constant(doubleValue = 96D, ordinal = 1),
		@Constant(doubleValue = 96D, ordinal = 4)})
	private static double tscompat$verticalRange(double original) {
		return ClientSettings.rangeVertical();
	}
}
