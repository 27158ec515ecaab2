// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft;

public class class_3215 {
    private final class_3218 level;

    public class_3215(class_3218 level) { this.level = level; }
    /**
     * A chunk counts as loaded only within four chunks of some entity, and each call gives a new
     * chunk.
     */
    public class_2818 method_21730(int x, int z) {
        for (class_1297 e : level.entities()) {
            class_2338 p = e.method_24515();
            if (Math.abs((p.method_10263() >> 4) - x) <= 4 && Math.abs((p.method_10260() >> 4) - z) <= 4) return new class_2818(level);
        }
        return null;
    }
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        if (entity instanceof class_3222 p) p.field_13987.method_14364(packet);
        method_18754(entity, packet);
    }
    public void method_18754(class_1297 entity, class_2596<?> packet) {
        for (class_3222 p : level.method_18456()) if (p != entity) p.field_13987.method_14364(packet);
    }
}
