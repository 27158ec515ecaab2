// Stand-in for JCraft's JClientUtils.
package net.arna.jcraft.client.util;

import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;

public final class JClientUtils {
    public static final List<DimensionData> activeTimestops = new ArrayList<>();

    public static void removeTimestop(int userId) { activeTimestops.removeIf(data -> data.getUserId() == userId); }
    public static boolean isInTSRange(class_243 pos) { return DimensionData.ticksAt(activeTimestops, pos.field_1352, pos.field_1351, pos.field_1350) > 0; }
    public static boolean isInTSRange(class_2338 pos) { return getTicksIfInTSRange(pos) > 0; }
    public static boolean isInTSRange(class_1297 entity) { return isInTSRange(entity.method_19538()); }
    public static int getTicksIfInTSRange(class_2338 pos) { return DimensionData.ticksAt(activeTimestops, pos.method_10263(), pos.method_10264(), pos.method_10260()); }
}
