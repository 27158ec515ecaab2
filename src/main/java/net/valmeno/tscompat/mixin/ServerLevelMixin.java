/*
 * Wraps each tick of a server level so that TimeStopHelper.TICKING_LEVEL points at that level for
 * the tick's duration, feeding the time-stop range lookups that run during it.
 */
package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.BooleanSupplier;

import net.valmeno.tscompat.TimeStopHelper;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Establish the ticking-level context around the server level's tick, so time-stop lookups
 * know which level is ticking.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelMixin {
    @WrapMethod(method = "method_18765")
    private void tscompat$withLevel(BooleanSupplier hasTimeLeft, Operation<Void> original) {
        // The previous value is saved and restored in finally, so nested ticks and thrown
        // exceptions leave the outer level in place.
        class_1937 prev = TimeStopHelper.TICKING_LEVEL.get();
        TimeStopHelper.TICKING_LEVEL.set((class_3218) (Object) this);
        try {
            original.call(hasTimeLeft);
        } finally {
            TimeStopHelper.TICKING_LEVEL.set(prev);
        }
    }
}
