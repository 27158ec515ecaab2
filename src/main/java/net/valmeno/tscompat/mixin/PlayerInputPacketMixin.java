package net.valmeno.tscompat.mixin;

import java.util.concurrent.CompletableFuture;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.valmeno.tscompat.TimeStopHelper;
import net.valmeno.tscompat.clash.ClashManager;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts move inputs before they fire:
 *  - no moves while the player is clashing.
 *  - stand move init hooks for cancelling an own time stop and countering a time stop.
 */
@Mixin(value = PlayerInputPacket.class, remap = false)
public abstract class PlayerInputPacketMixin {

    /**
     * Targets the inner lambda of handleMoveInput; {@code require = 0} keeps a missing lambda
     * a silent no-op instead of a crash.
     */
    @Inject(method = "lambda$handleMoveInput$7", at = @At("HEAD"), cancellable = true, require = 0)
    private static void tscompat$noMovesDuringClash(MoveInputType moveInputType, class_3222 player, CompletableFuture<Boolean> future, class_3218 level, CallbackInfo ci) {
        // The future is completed with false before cancelling, so callers waiting on it are not
        // left pending.
        if (ClashManager.isClashing(player)) {
            future.complete(false);
            ci.cancel();
        }
    }

    /** If the input cancels the stand's own time stop, the move init is reported as handled. */
    @Inject(method = "initStandMove", at = @At("HEAD"), cancellable = true)
    private static void tscompat$cancelOwnTimestop(StandEntity<?, ?> stand, MoveInputType moveInputType, CallbackInfoReturnable<Boolean> cir) {
        // A true return value ends initStandMove early as a handled move init.
        if (TimeStopHelper.tryCancelOwnTimestop(stand, moveInputType.getMoveClass())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Does not cancel: a counter attempt is made on every stand move init. The outcome is reported
     * by the RETURN hook.
     */
    @Inject(method = "initStandMove", at = @At("HEAD"))
    private static void tscompat$counterTimestop(StandEntity<?, ?> stand, MoveInputType moveInputType, CallbackInfoReturnable<Boolean> cir) {
        TimeStopHelper.tryCounterTimestop(stand, moveInputType.getMoveClass());
    }

    /** Pass the move init result on to the time-stop helper. */
    @Inject(method = "initStandMove", at = @At("RETURN"))
    private static void tscompat$afterCounterTimestop(StandEntity<?, ?> stand, MoveInputType moveInputType, CallbackInfoReturnable<Boolean> cir) {
        // The boolean result of initStandMove is passed on, true when the move init succeeded.
        TimeStopHelper.afterMoveInit(stand, cir.getReturnValueZ());
    }

}
