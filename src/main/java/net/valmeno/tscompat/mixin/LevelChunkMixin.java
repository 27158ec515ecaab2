package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.valmeno.tscompat.TimeStopHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Establish the ticking-level context around the chunk's isTicking check, so the time-stop timer
 * lookup knows which level is asked. Skipped while no time stop is active.
 */
@Mixin(class_2818.class)
public abstract class LevelChunkMixin {
    @Shadow @Final class_1937 field_12858;

    @WrapMethod(method = "method_31724")
    private boolean tscompat$withLevel(class_2338 pos, Operation<Boolean> original) {
        // With no active time stops the context is left as it is and the call goes straight
        // through.
        if (TimestopsAccessor.tscompat$getTimestops().isEmpty()) {
            return original.call(pos);
        }
        // The previous value is restored in finally, so nested wrappers and exceptions leave the
        // outer level in place.
        class_1937 prev = TimeStopHelper.TICKING_LEVEL.get();
        TimeStopHelper.TICKING_LEVEL.set(this.field_12858);
        try {
            return original.call(pos);
        } finally {
            TimeStopHelper.TICKING_LEVEL.set(prev);
        }
    }
}
