package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.nio.file.Files;
import java.util.Map;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.valmeno.tscompat.TSConfig;
import net.valmeno.tscompat.clash.ClashOptions;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JServerConfig.class, remap = false)
public abstract class JServerConfigMixin {

    /** Time-stop durations in ticks, applied when no jcraft config file exists. */
    private static final Map<String, Integer> ANIME_TICKS = Map.of(
            "jcraft:tw_time_stop_duration", 200,
            "jcraft:stw_time_stop_duration", 100,
            "jcraft:sptw_time_stop_duration", 100,
            "jcraft:twoh_time_stop_duration", 280,
            "jcraft_twhv_addon:twhv_time_stop_duration", 100,
            "jcraft_additions:sp_timestop_max_ticks", 100
    );

    /**
     * Skip reading {@link ClashOptions} entries that are discarded as restricted updates.
     */
    @WrapOperation(
            method = "readOptions",
            at = @At(value = "INVOKE", target = "Lnet/arna/jcraft/api/serverconfig/ConfigOption;read")
    )
    private static void tscompat$filterClashOptions(ConfigOption option, class_2540 buf, Operation<Void> read) {
        // When this returns true the original read is skipped. Any bytes of that entry in buf are
        // then left to discardRestrictedUpdate.
        if (!ClashOptions.discardRestrictedUpdate(option, buf)) {
            read.call(option, buf);
        }
    }

    /**
     * Before loading: clash options revert to defaults; then, when no jcraft.json exists in the
     * world save and no global default exists, the anime tick durations are installed and, if
     * enabled, the SP-TW upgradable time stop is switched on.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private static void tscompat$animeDefaults(MinecraftServer server, CallbackInfo ci) {
        // Runs before the presence check, so clash options return to defaults on every load,
        // whether or not a config file exists.
        ClashOptions.resetToDefaults();
        // Either a world-save jcraft.json or the global default counts as present. The anime ticks
        // are then skipped and the loaded values stand.
        boolean configPresent = Files.exists(server.method_27050(class_5218.field_24188).resolve("jcraft.json"))
                || Files.exists(JServerConfig.GLOBAL_DEFAULT);
        if (configPresent) {
            return;
        }
        ANIME_TICKS.forEach((key, ticks) -> {
            // Keys with no registered option, or whose option is not an IntOption, are skipped
            // silently.
            if (ConfigOption.getOption(new class_2960(key)) instanceof IntOption option) {
                option.setValue(ticks);
            }
        });
        // Only switches the option on here; the RETURN hook handles the disabled case.
        if (TSConfig.sptwUpgradable()) {
            tscompat$setSptwUpgradable(true);
        }
    }

    /** When the SP-TW upgrade is disabled, force it off, overriding any loaded config value. */
    @Inject(method = "load", at = @At("RETURN"))
    private static void tscompat$sptwFixed(MinecraftServer server, CallbackInfo ci) {
        // Runs after the config has been read, so a loaded true is overwritten whenever the
        // setting is disabled. When enabled, the loaded value is kept.
        if (!TSConfig.sptwUpgradable()) {
            tscompat$setSptwUpgradable(false);
        }
    }

    private static void tscompat$setSptwUpgradable(boolean value) {
        if (ConfigOption.getOption(new class_2960("jcraft_additions:sptw_upgradable_timestop")) instanceof BooleanOption option) {
            option.setValue(value);
        }
    }
}
