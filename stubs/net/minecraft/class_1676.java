// Stand-in for Minecraft's Projectile.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1937 level) { super(level, 0.5F, 0.5F); }
    public class_1297 method_24921() { return owner; }
    /**
     * Divergence is ignored here, so there is no random spread as in Minecraft.
     */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        method_18799(new class_243(x, y, z).method_1029().method_1021(speed));
    }
}
