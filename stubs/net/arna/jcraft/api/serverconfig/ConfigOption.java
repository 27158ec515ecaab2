// Stand-in for JCraft's server config ConfigOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public abstract class ConfigOption {
    private static final Map<class_2960, ConfigOption> OPTIONS = new HashMap<>();

    protected ConfigOption(class_2960 id) { OPTIONS.put(id, this); }
    public static ConfigOption getOption(class_2960 id) { return OPTIONS.get(id); }
    public abstract void read(class_2540 buf);
    public abstract void readJson(JsonElement json);
}
