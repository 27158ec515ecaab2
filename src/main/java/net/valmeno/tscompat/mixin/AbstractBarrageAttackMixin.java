/*
 * Intercepts a barrage attack's target validation when the attacker is a stand. The barrage's hits
 * are first offered to the clash manager. If no clash starts, targets already frozen by a time
 * stop skip validation, while the remaining targets go through the original validateTargets via
 * the shadowed method. Non-stand attackers, and hit sets with no frozen target, fall through to
 * the original validation unchanged.
 */
package net.valmeno.tscompat.mixin;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.tscompat.clash.ClashManager;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractBarrageAttack.class, remap = false)
public abstract class AbstractBarrageAttackMixin {
    /**
     * Calling this shadow from the HEAD injection re-enters the handler with only the unfrozen
     * targets, so that pass finds no frozen target and falls through to the original body.
     */
    @Shadow
    protected abstract Set<class_1309> validateTargets(IAttacker<?, ?> attacker, Set<class_1309> hits);

    // Start a clash from the barrage's hits if possible. Otherwise targets already affected by a
    // time stop count as hits without validation, and only the remaining targets are validated.
    @Inject(method = "validateTargets", at = @At("HEAD"), cancellable = true)
    private void tscompat$barrageClash(IAttacker<?, ?> attacker, Set<class_1309> hits, CallbackInfoReturnable<Set<class_1309>> cir) {
        if (!(attacker instanceof StandEntity<?, ?> stand)) {
            return; // not a stand — untouched
        }
        if (ClashManager.tryStartFromHits(stand, hits)) {
            // Returning an empty set skips validation and leaves the barrage with no targets once
            // a clash has started.
            cir.setReturnValue(Set.of());
            return;
        }
        HashSet<class_1309> alreadyTimeStopped = new HashSet<>();
        for (class_1309 entity : hits) {
            if (JUtils.isAffectedByTimeStop(entity)) {
                alreadyTimeStopped.add(entity);
            }
        }
        if (alreadyTimeStopped.isEmpty()) {
            return; // no frozen targets — untouched
        }
        HashSet<class_1309> unfrozen = new HashSet<>(hits);
        unfrozen.removeAll(alreadyTimeStopped);
        Set<class_1309> validatedUnfrozen = unfrozen.isEmpty() ? Set.of() : this.validateTargets(attacker, unfrozen);
        // Example: hits {A, B} with only A frozen; if B fails validation the result is empty, so
        // the frozen A is dropped too rather than returned alone.
        if (!unfrozen.isEmpty() && validatedUnfrozen.isEmpty()) {
            cir.setReturnValue(Set.of()); // nothing validated
            return;
        }
        HashSet<class_1309> out = new HashSet<>(validatedUnfrozen);
        out.addAll(alreadyTimeStopped);
        cir.setReturnValue(out);
    }
}
