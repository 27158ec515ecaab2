// Stand-in for Fabric Loader's mod start.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.InvocationTargetException;
import net.arna.jcraft.JCraft;
import net.minecraft.class_2561;

public final class StandInLoader {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        JCraft.onInitialize();
        try {
            for (JsonObject mod : MixinAgent.modJsons()) {
                InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) try (Reader r = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                }
            }
            for (String side : new String[] {"main", "client"})
                for (JsonObject mod : MixinAgent.modJsons()) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has(side))
                        for (JsonElement e : entrypoints.getAsJsonArray(side)) {
                            // Only static Class::method entries work here, while Fabric Loader
                            // also takes a bare class name, which it instantiates and calls
                            // through the entrypoint interface.
                            String[] ref = e.getAsString().split("::");
                            Class.forName(ref[0]).getMethod(ref[1]).invoke(null);
                        }
                }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Entrypoint failed", e.getCause());
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
