// Stand-in for Minecraft's PathNavigationRegion.
package net.minecraft;

public class class_1950 {
    private final class_1937 level;

    public class_1950(class_1937 level, class_2338 min, class_2338 max) { this.level = level; }
    /**
     * Samples the ray every 0.05 blocks instead of finding Minecraft's exact block-face hit.
     */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 d = ctx.to().method_1020(ctx.from());
        double length = d.method_1033();
        for (double t = 0; t < length; t += 0.05) {
            class_243 p = ctx.from().method_1019(d.method_1021(t / length));
            if (level.isSolid(class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350))) return new class_3965(p, false);
        }
        return new class_3965(ctx.to(), true);
    }
}
