// Stand-in for Minecraft's Camera.
package net.minecraft;

public class class_4184 {
    private class_243 position = class_243.field_1353;
    private float yRot, xRot;

    /**
     * Ignores detached, mirror and partial tick, so the camera sits at eye position with no
     * interpolation.
     */
    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirror, float partialTick) {
        method_19325(entity.method_36454(), entity.method_36455());
        method_19322(entity.method_33571());
    }
    protected void method_19322(class_243 position) { this.position = position; }
    protected void method_19325(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public class_243 method_19326() { return position; }
    public float method_19330() { return yRot; }
    public float method_19329() { return xRot; }
}
