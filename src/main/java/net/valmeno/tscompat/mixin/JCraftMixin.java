/*
 * Hooks the time-stop start and stop routines of the main mod class. At start the caster is handed
 * to the time-stop helper, practice mode may shorten the duration, and immune players receive a
 * throwaway cooldown tracker. At stop the shader-deactivation packet is withheld from players
 * still inside another time stop. The hard-coded 96.0 reach in both routines is replaced by
 * configurable horizontal and vertical ranges, read on each use.
 */
package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.s2c.ShaderActivationPacket;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.tscompat.TSConfig;
import net.valmeno.tscompat.TimeStopHelper;
import net.valmeno.tscompat.practice.PracticeHandler;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1796;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JCraft.class, remap = false)
public abstract class JCraftMixin {

    /** Free the caster when a time stop begins. */
    @Inject(method = "beginTimestop", at = @At("HEAD"))
    private static void tscompat$freeTimestopper(class_1309 timestopper, class_243 pos, class_3218 level, int duration, CallbackInfo ci) {
        TimeStopHelper.onTimestopBegin(timestopper);
    }

    /** Let practice mode adjust the duration; a shortened duration is also set as the stand's time-stop time. */
    @ModifyVariable(method = "beginTimestop", at = @At("HEAD"), argsOnly = true)
    private static int tscompat$practice(int duration, @Local(argsOnly = true) class_1309 timestopper) {
        // The practice handler returns the duration to use, and only a value below the requested
        // one touches the stand; e.g. 200 requested and 60 returned sets the stand's time-stop
        // time to 60 and passes 60 on, while 200 returned leaves the stand alone.
        int effective = PracticeHandler.onTimestop(timestopper, duration);
        // The stand is looked up only when the duration shrank; the null check below covers both
        // an unchanged duration and a null lookup result.
        StandEntity<?, ?> stand = effective < duration ? JUtils.getStand(timestopper) : null;
        if (stand != null) {
            stand.setTsTime(effective);
        }
        return effective;
    }

    /**
     * Immune players get a fresh, unused cooldown tracker, so no cooldowns are applied to them.
     */
    @WrapOperation(
            method = "beginTimestop",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;getCooldowns()Lnet/minecraft/world/item/ItemCooldowns;", remap = true)
    )
    private static class_1796 tscompat$skipImmuneCooldowns(class_3222 player, Operation<class_1796> getCooldowns) {
        // The new tracker is never stored, so cooldowns the original code sets on it are discarded
        // while the player's real tracker stays untouched.
        return TimeStopHelper.isImmune(player) ? new class_1796() : getCooldowns.call(player);
    }

    /** Keep the shader for players that are still inside another time stop. */
    @WrapWithCondition(
            method = "stopTimestop",
            at = @At(value = "INVOKE", target = "Lnet/arna/jcraft/common/network/s2c/ShaderDeactivationPacket;send(Lnet/minecraft/server/level/ServerPlayer;Lnet/arna/jcraft/common/network/s2c/ShaderActivationPacket$Type;)V", remap = true)
    )
    private static boolean tscompat$keepShaderIfStillStopped(class_3222 player, ShaderActivationPacket.Type type, @Local(argsOnly = true) class_1297 timestopper) {
        // Returning false skips the send, so a player still frozen by another caster keeps the
        // time-stop shader when this one ends.
        return !TimeStopHelper.isInsideOtherTimestop(player, timestopper);
    }

    // --- Configurable time-stop ranges ---

    @ModifyConstant(method = "stopTimestop", constant = {
            @Constant(doubleValue = 96.0, ordinal = 0), @Constant(doubleValue = 96.0, ordinal = 2),
            @Constant(doubleValue = 96.0, ordinal = 3), @Constant(doubleValue = 96.0, ordinal = 5) })
    private static double tscompat$stopHorizontalRange(double original) {
        // Ordinals 0, 2, 3 and 5 of the 96.0 literal are mapped to the horizontal range and 1 and
        // 4 to the vertical range; this split must match the order of the literals in the target
        // method, and beginTimestop below uses the same pattern.
        return TSConfig.rangeHorizontal();
    }

    @ModifyConstant(method = "stopTimestop", constant = {
            @Constant(doubleValue = 96.0, ordinal = 1), @Constant(doubleValue = 96.0, ordinal = 4) })
    private static double tscompat$stopVerticalRange(double original) {
        return TSConfig.rangeVertical();
    }

    @ModifyConstant(method = "beginTimestop", constant = {
            @Constant(doubleValue = 96.0, ordinal = 0), @Constant(doubleValue = 96.0, ordinal = 2),
            @Constant(doubleValue = 96.0, ordinal = 3), @Constant(doubleValue = 96.0, ordinal = 5) })
    private static double tscompat$horizontalRange(double original) {
        return TSConfig.rangeHorizontal();
    }

    @ModifyConstant(method = "beginTimestop", constant = {
            @Constant(doubleValue = 96.0, ordinal = 1), @Constant(doubleValue = 96.0, ordinal = 4) })
    private static double tscompat$verticalRange(double original) {
        return TSConfig.rangeVertical();
    }
}
