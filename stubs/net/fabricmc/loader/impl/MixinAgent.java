// Stand-in for Fabric Loader's Mixin start-up and class transformation.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

/** Java agent: applies the mixin configs of every fabric.mod.json to classes as they load; a failed mixin stops the JVM. */
public class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/llamalad7/", "com/google/", "org/junit/", "org/apache/maven/"};
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is fixed to client here, while Fabric Loader takes it from the environment it
        // was launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : modJsons())
            if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(e.getAsString());
        MixinExtrasBootstrap.init();
        Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        go.setAccessible(true);
        go.invoke(null, Phase.INIT);
        go.invoke(null, Phase.DEFAULT);
        MixinEnvironment env = MixinEnvironment.getCurrentEnvironment();
        StandInMixinService.transformer.couldTransformClass(env, MixinAgent.class.getName()); // selects and prepares the configs
        inst.addTransformer(new MixinAgent());
        env.audit(); // loads every target now, so a missed injection fails start-up
    }

    static List<JsonObject> modJsons() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { mods.add(JsonParser.parseReader(in).getAsJsonObject()); }
        return mods;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        if (loader == null || name == null || redefined != null || busy.get()) return null;
        for (String p : SKIP) if (name.startsWith(p)) return null;
        busy.set(true);
        try {
            String dotted = name.replace('/', '.');
            return StandInMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            Runtime.getRuntime().halt(70); // the JVM ignores exceptions thrown here, so stop instead of running without the mixin
            return null;
        } finally {
            busy.set(false);
        }
    }
}
