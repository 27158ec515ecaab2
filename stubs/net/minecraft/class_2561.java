// Stand-in for Minecraft's Component.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A literal or translatable text; the host's loader fills {@link #LANGUAGE} from each mod's en_us.json. */
public class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) { this.key = key; this.args = args; this.literal = literal; }
    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0], false); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args, false); }
    public static class_2561 method_43470(String text) { return new class_2561(text, new Object[0], true); }
    public String getKey() { return key; }
    /**
     * String.format applies any specifier here, unlike Minecraft, which handles only %s and %n$s.
     */
    public String getString() {
        if (literal) return key;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof class_2561 c ? c.getString() : args[i];
        return String.format(LANGUAGE.getOrDefault(key, key), resolved);
    }
    @Override public String toString() { return getString(); }
}
