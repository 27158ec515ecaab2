// Stand-in for JCraft's server config BooleanOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class BooleanOption extends ConfigOption {
    private final boolean defaultValue;
    private boolean value;

    public BooleanOption(class_2960 id, boolean defaultValue) { super(id); this.defaultValue = value = defaultValue; }
    public boolean getDefault() { return defaultValue; }
    public boolean getValue() { return value; }
    public void setValue(boolean value) { this.value = value; }
    @Override public void read(class_2540 buf) { value = buf.readBoolean(); }
    @Override public void readJson(JsonElement json) { value = json.getAsBoolean(); }
}
