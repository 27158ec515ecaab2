package net.valmeno.tscompat.mixin;

import java.util.List;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read access to the static time-stop list {@code TIMESTOPS} of {@link Timestops}.
 */
@Mixin(value = Timestops.class, remap = false)
public interface TimestopsAccessor {
    @Accessor("TIMESTOPS")
    static List<DimensionData> tscompat$getTimestops() {
        // The body never runs; the accessor replaces it with a read of TIMESTOPS.
        throw new AssertionError();
    }
}
