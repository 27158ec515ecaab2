// Stand-in for JCraft's Timestops.
package net.arna.jcraft.common.tickable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class Timestops {
    public static final List<DimensionData> TIMESTOPS = new ArrayList<>();
    public static final Set<class_1297> FROZEN = new HashSet<>();
    public static final Predicate<class_1297> TIMESTOP_PREDICATE = class_1297::method_5805;

    public static void tick(MinecraftServer server) {
        for (DimensionData data : new ArrayList<>(TIMESTOPS)) {
            class_3218 level = server.method_3847(data.getWorldKey());
            data.setTimer(data.getTimer() - 1);
            if (data.getTimer() <= 0) {
                class_1297 user = level.method_8469(data.getUserId());
                if (user != null) JCraft.stopTimestop(user);
                TIMESTOPS.remove(data);
                continue;
            }
            class_243 p = data.getPos();
            data.frozen = level.method_8333(null, new class_238(p.field_1352 - 96.0, p.field_1351 - 96.0, p.field_1350 - 96.0,
                    p.field_1352 + 96.0, p.field_1351 + 96.0, p.field_1350 + 96.0), TIMESTOP_PREDICATE);
        }
        refreeze();
    }

    public static void refreeze() {
        FROZEN.clear();
        for (DimensionData data : TIMESTOPS) FROZEN.addAll(data.frozen);
    }

    public static boolean isInTSRange(class_2338 pos) { return getTicksIfInTSRange(pos) > 0; }
    public static boolean isInTSRange(class_243 pos) { return DimensionData.ticksAt(TIMESTOPS, pos.field_1352, pos.field_1351, pos.field_1350) > 0; }
    public static int getTicksIfInTSRange(class_2338 pos) { return DimensionData.ticksAt(TIMESTOPS, pos.method_10263(), pos.method_10264(), pos.method_10260()); }
}
