package net.valmeno.tscompat.mixin;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.valmeno.tscompat.clash.ClashManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels move performance while the performer is clashing.
 */
@Mixin(value = AbstractMove.class, remap = false)
public abstract class AbstractMoveMixin {

    /**
     * Cancel any move while its user is clashing.
     *
     * @param performer the IAttacker performing the move.
     * @param ci        the callback info.
     */
    @Inject(method = "doPerform", at = @At("HEAD"), cancellable = true)
    private void tscompat$noHitsWhileClashing(IAttacker<?, ?> performer, CallbackInfo ci) {
        // Clash state is looked up on the base entity of the performer. Cancelling at HEAD stops
        // the whole doPerform body.
        if (ClashManager.isClashing(performer.getBaseEntity())) {
            ci.cancel();
        }
    }
}
