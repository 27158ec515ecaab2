// Stand-in for JCraft's JClientEvents.
package net.arna.jcraft.client.events;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

public final class JClientEvents {
    public static final Set<class_1297> CLIENT_FROZEN = new HashSet<>();

    public static void tickClient(class_310 mc) {
        CLIENT_FROZEN.clear();
        for (DimensionData data : JClientUtils.activeTimestops) data.setTimer(data.getTimer() - 1);
        JClientUtils.activeTimestops.removeIf(data -> data.getTimer() <= 0);
        if (mc.field_1687 == null) return;
        for (DimensionData data : JClientUtils.activeTimestops) {
            if (!data.getWorldKey().equals(mc.field_1687.method_27983())) continue;
            class_243 p = data.getPos();
            CLIENT_FROZEN.addAll(mc.field_1687.method_8333(null, new class_238(p.field_1352 - 96D, p.field_1351 - 96D, p.field_1350 - 96D,
                    p.field_1352 + 96D, p.field_1351 + 96D, p.field_1350 + 96D), Timestops.TIMESTOP_PREDICATE));
        }
    }
}
