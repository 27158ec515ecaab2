/*
 * Defines the clash settings as JCraft server config options and lets a config read skip them.
 * readWithoutClashUpdates sets a per-thread flag around the read. While the flag is set,
 * discardRestrictedUpdate lets the reading code consume a clash option's entry without changing
 * its value. The clash options are then removed from the returned set of read options.
 */
package net.valmeno.tscompat.clash;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.valmeno.tscompat.TSCompat;
import net.minecraft.class_2540;

/**
 * Clash settings as JCraft server config options. They register themselves when this class loads,
 * which the first {@link #resetToDefaults()} (at every config load) guarantees.
 */
public final class ClashOptions {

    public static final BooleanOption ENABLED = new BooleanOption(TSCompat.id("clash_enabled"), true);
    /** Clash length in ticks. */
    public static final IntOption DURATION = new IntOption(TSCompat.id("clash_duration"), 100);
    /** Ticks between two prompts. */
    public static final IntOption PROMPT_TICKS = new IntOption(TSCompat.id("clash_prompt_ticks"), 20);

    /**
     * These are the only options treated as clash options; every other option passes through.
     */
    private static final List<ConfigOption> OPTIONS = List.of(ENABLED, DURATION, PROMPT_TICKS);

    /** Set on this thread while an unauthorized update is read. */
    private static final ThreadLocal<Boolean> RESTRICTED = ThreadLocal.withInitial(() -> false);

    public static void resetToDefaults() {
        ENABLED.setValue(ENABLED.getDefault());
        DURATION.setValue(DURATION.getDefault());
        PROMPT_TICKS.setValue(PROMPT_TICKS.getDefault());
    }

    /** Runs the reader with clash updates discarded and returns its set without the clash options. */
    public static Set<ConfigOption> readWithoutClashUpdates(Supplier<Set<ConfigOption>> reader) {
        RESTRICTED.set(true);
        try {
            // Copied so the reader's own set is left unchanged.
            Set<ConfigOption> read = new HashSet<>(reader.get());
            read.removeAll(OPTIONS);
            return read;
        } finally {
            // Cleared in finally, so a failed read never leaves the thread restricted.
            RESTRICTED.remove();
        }
    }

    /** While restricted, consumes a clash option's entry and keeps its value; returns whether it did. */
    public static boolean discardRestrictedUpdate(ConfigOption option, class_2540 buf) {
        // Returns false for other options or outside a restricted read, so the caller reads those
        // itself.
        if (!RESTRICTED.get() || !OPTIONS.contains(option)) return false;
        // Reading through the option keeps the buffer in step with its own format; the old value
        // is put back right after.
        if (option instanceof BooleanOption bool) {
            boolean old = bool.getValue();
            bool.read(buf);
            bool.setValue(old);
        } else {
            // Every non-boolean entry in OPTIONS is an IntOption, so this cast holds.
            IntOption number = (IntOption) option;
            int old = number.getValue();
            number.read(buf);
            number.setValue(old);
        }
        return true;
    }

    private ClashOptions() {}
}
