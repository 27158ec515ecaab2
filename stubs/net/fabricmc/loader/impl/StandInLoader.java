// Stand-in for Fabric Loader's mod start.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.InvocationTargetException;
import net.arna.jcraft.JCraft;

/** Starts the built-in JCraft, then every fabric.mod.json entrypoint: all "main", then all "client" ("pkg.Class::method"). */
public final class StandInLoader {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        JCraft.onInitialize();
        try {
            for (String side : new String[] {"main", "client"})
                for (JsonObject mod : MixinAgent.modJsons()) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has(side))
                        for (JsonElement e : entrypoints.getAsJsonArray(side)) {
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
