/*
 * Changes the jcraft time-stop ticker in two ways. Its per-tick entity predicate also excludes
 * entities the helper reports as immune, and its 96.0 reach becomes the configured horizontal and
 * vertical ranges. The three range queries are answered entirely by TimeStopHelper.timerAt for the
 * level set by the level-tick wrappers, which cancels the original lookups.
 */
package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.function.Predicate;

import net.arna.jcraft.common.tickable.Timestops;
import net.valmeno.tscompat.TSConfig;
import net.valmeno.tscompat.TimeStopHelper;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Timestops.class, remap = false)
public abstract class TimestopsMixin {

    /**
     * Extend the time-stop predicate used by the tick loop so immune entities are skipped.
     */
    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "FIELD", target = "Lnet/arna/jcraft/common/tickable/Timestops;TIMESTOP_PREDICATE:Ljava/util/function/Predicate;")
    )
    private static Predicate<class_1297> tscompat$skipImmune(Predicate<class_1297> original) {
        // The original predicate is evaluated first, and the immunity check runs only for entities
        // it accepts.
        return original.and(e -> !TimeStopHelper.isImmune(e));
    }

    /**
     * Uses the same ordinal split as the begin and stop hooks in JCraftMixin: 0, 2, 3 and 5
     * horizontal, 1 and 4 vertical.
     */
    @ModifyConstant(method = "tick", constant = {
            @Constant(doubleValue = 96.0, ordinal = 0),
            @Constant(doubleValue = 96.0, ordinal = 2),
            @Constant(doubleValue = 96.0, ordinal = 3),
            @Constant(doubleValue = 96.0, ordinal = 5)
    })
    private static double tscompat$horizontalRange(double original) {
        return TSConfig.rangeHorizontal();
    }

    @ModifyConstant(method = "tick", constant = {
            @Constant(doubleValue = 96.0, ordinal = 1),
            @Constant(doubleValue = 96.0, ordinal = 4)
    })
    private static double tscompat$verticalRange(double original) {
        return TSConfig.rangeVertical();
    }

    // --- Time-stop timer lookups ---
    //
    // Block and vector positions are looked up in the currently ticking level.

    @Inject(method = "isInTSRange(Lnet/minecraft/core/BlockPos;)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private static void tscompat$rangeBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Block coordinates are passed as ints, and any timer above zero counts as in range; e.g.
        // a remaining 40 gives true and 0 gives false.
        cir.setReturnValue(TimeStopHelper.timerAt(TimeStopHelper.TICKING_LEVEL.get(),
                pos.method_10263(), pos.method_10264(), pos.method_10260()) > 0);
    }

    @Inject(method = "isInTSRange(Lnet/minecraft/world/phys/Vec3;)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private static void tscompat$rangeVec(class_243 pos, CallbackInfoReturnable<Boolean> cir) {
        // The vector form passes the vector's x, y and z doubles to the same lookup, unrounded.
        cir.setReturnValue(TimeStopHelper.timerAt(TimeStopHelper.TICKING_LEVEL.get(), pos.field_1352, pos.field_1351, pos.field_1350) > 0);
    }

    @Inject(method = "getTicksIfInTSRange", at = @At("HEAD"), cancellable = true)
    private static void tscompat$ticks(class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Returns the timer value itself instead of a boolean; the two isInTSRange hooks treat
        // that same value as in range only when it exceeds zero.
        cir.setReturnValue(TimeStopHelper.timerAt(TimeStopHelper.TICKING_LEVEL.get(),
                pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

}
