// Stand-in for Minecraft's ServerLevel.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.arna.jcraft.common.util.JUtils;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunks = new class_3215(this);
    private final class_26 dataStorage = new class_26(new HashMap<>());
    public int particles;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) { super(dimension); this.server = server; }
    public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunks; }
    public class_26 method_17983() { return dataStorage; }
    /**
     * Sends nothing and returns count, unlike Minecraft, which returns how many players it
     * reached.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles += count; return count; }
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }
    /** Ticks every entity; those frozen by a time stop stand still (JCraft's own freeze). */
    public void method_18765(BooleanSupplier hasTimeLeft) {
        for (class_1297 e : new ArrayList<>(entities())) if (!JUtils.isAffectedByTimeStop(e)) e.method_5773();
    }
}
