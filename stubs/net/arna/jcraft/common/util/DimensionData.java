// Stand-in for JCraft's DimensionData.
package net.arna.jcraft.common.util;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5321;

public class DimensionData {
    private final class_5321<class_1937> worldKey;
    private final class_243 pos;
    private final int userId;
    private int timer;
    public List<class_1297> frozen = List.of();

    public DimensionData(class_5321<class_1937> worldKey, class_243 pos, int timer, int userId) { this.worldKey = worldKey; this.pos = pos; this.timer = timer; this.userId = userId; }
    public class_5321<class_1937> getWorldKey() { return worldKey; }
    public class_243 getPos() { return pos; }
    public int getUserId() { return userId; }
    public int getTimer() { return timer; }
    public void setTimer(int timer) { this.timer = timer; }
    public static int ticksAt(List<DimensionData> stops, double x, double y, double z) {
        for (DimensionData d : stops)
            if (Math.abs(x - d.pos.field_1352) <= 96 && Math.abs(y - d.pos.field_1351) <= 96 && Math.abs(z - d.pos.field_1350) <= 96) return d.timer;
        return 0;
    }
}
