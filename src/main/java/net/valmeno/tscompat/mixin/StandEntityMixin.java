package net.valmeno.tscompat.mixin;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.valmeno.tscompat.TimeStopHelper;
import net.valmeno.tscompat.clash.ClashManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts stand move-init and input handling:
 *  <ul>
 *    <li>initMove — lock moves during a clash, time-stop counter hooks.</li>
 *    <li>onUserMoveInput — drop move inputs while a clash is active.</li>
 *  </ul>
 */
@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityMixin {

    /**
     * Cancel any move init while the stand is clashing.
     */
    @Inject(method = "initMove", at = @At("HEAD"), cancellable = true)
    private void tscompat$lockDuringClash(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        // Setting the return value to false cancels initMove and reports the move as not started.
        if (ClashManager.isClashing((StandEntity<?, ?>) (Object) this)) {
            cir.setReturnValue(false);
        }
    }
    /** Let the helper try to counter a time stop with this move. */
    @Inject(method = "initMove", at = @At("HEAD"))
    private void tscompat$counterTimestop(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        TimeStopHelper.tryCounterTimestop((StandEntity<?, ?>) (Object) this, moveClass);
    }

    /** Report a started move to the clash manager and pass the init result on to the time-stop helper. */
    @Inject(method = "initMove", at = @At("RETURN"))
    private void tscompat$afterCounterTimestop(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        // Only successful inits count as started moves for the clash manager. afterMoveInit
        // receives both outcomes.
        if (cir.getReturnValueZ()) {
            ClashManager.onMoveStarted((StandEntity<?, ?>) (Object) this);
        }
        TimeStopHelper.afterMoveInit((StandEntity<?, ?>) (Object) this, cir.getReturnValueZ());
    }

    /**
     * No move inputs are handled while the stand is clashing.
     */
    @Inject(method = "onUserMoveInput(Lnet/arna/jcraft/api/attack/enums/MoveInputType;ZZ)V", at = @At("HEAD"), cancellable = true)
    private void tscompat$ignoreInputDuringClash(MoveInputType moveInputType, boolean held, boolean pressStart, CallbackInfo ci) {
        // Only the overload with this exact descriptor is hooked.
        if (ClashManager.isClashing((StandEntity<?, ?>) (Object) this)) {
            ci.cancel();
        }
    }
}
