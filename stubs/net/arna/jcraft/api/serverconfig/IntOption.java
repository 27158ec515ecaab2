// Stand-in for JCraft's server config IntOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class IntOption extends ConfigOption {
    private final int defaultValue;
    private int value;

    public IntOption(class_2960 id, int defaultValue) { super(id); this.defaultValue = value = defaultValue; }
    public int getDefault() { return defaultValue; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    @Override public void read(class_2540 buf) { value = buf.method_10816(); }
    @Override public void readJson(JsonElement json) { value = json.getAsInt(); }
}
