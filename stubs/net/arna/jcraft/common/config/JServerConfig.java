// Stand-in for JCraft's JServerConfig.
package net.arna.jcraft.common.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import dev.architectury.platform.Platform;
import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class JServerConfig {
    public static final Path GLOBAL_DEFAULT = Platform.getConfigFolder().resolve("jcraft_default.json");

    static {
        new IntOption(new class_2960("jcraft:tw_time_stop_duration"), 100);
        new IntOption(new class_2960("jcraft:stw_time_stop_duration"), 60);
        new IntOption(new class_2960("jcraft:sptw_time_stop_duration"), 60);
        new IntOption(new class_2960("jcraft:twoh_time_stop_duration"), 140);
        new IntOption(new class_2960("jcraft_twhv_addon:twhv_time_stop_duration"), 60);
        new IntOption(new class_2960("jcraft_additions:sp_timestop_max_ticks"), 60);
        new BooleanOption(new class_2960("jcraft_additions:sptw_upgradable_timestop"), false);
    }

    public static void load(MinecraftServer server) {
        Path file = server.method_27050(class_5218.field_24188).resolve("jcraft.json");
        if (!Files.exists(file)) file = GLOBAL_DEFAULT;
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                ConfigOption option = ConfigOption.getOption(new class_2960(entry.getKey()));
                if (option != null) option.readJson(entry.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Set<ConfigOption> readOptions(class_2540 buf) {
        Set<ConfigOption> options = new LinkedHashSet<>();
        for (int i = buf.method_10816(); i > 0; i--) {
            ConfigOption option = ConfigOption.getOption(buf.method_10810());
            option.read(buf);
            options.add(option);
        }
        return options;
    }
}
