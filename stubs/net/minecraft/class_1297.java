// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 level;
    private double x, y, z;
    private float yRot, xRot;
    private final float width, height;
    private class_243 motion = class_243.field_1353;
    private boolean removed, invulnerable;
    public float field_6017;
    public boolean field_6037;

    public class_1297(class_1937 level) { this(level, 0.6F, 1.8F); }
    public class_1297(class_1937 level, float width, float height) { this.level = level; this.width = width; this.height = height; }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level instanceof class_3218 s ? s.method_8503() : null; }
    /**
     * Gives the Java class name here, while Minecraft's entity takes its name from a custom name
     * or its type.
     */
    public class_2561 method_5477() { return class_2561.method_43470(getClass().getSimpleName()); }
    public boolean method_5805() { return !removed; }
    public void method_5650(class_5529 reason) { removed = true; level.entities().remove(this); }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean value) { invulnerable = value; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float yRot) { this.yRot = yRot; }
    public void method_36457(float xRot) { this.xRot = xRot; }
    public float method_17681() { return width; }
    public float method_5751() { return height * 0.85F; }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    public class_238 method_5829() { return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public class_243 method_5720() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public class_243 method_18798() { return motion; }
    public void method_18799(class_243 motion) { this.motion = motion; }
    public void method_32876(class_5712 event) {}
    public void method_5773() {
        class_243 move = method_20736(this, motion, method_5829(), level, List.of());
        if (move.method_1027() > 0) method_5814(x + move.field_1352, y + move.field_1351, z + move.field_1350);
    }

    /**
     * Axes go Y, X, Z in a fixed order, and a blocked axis is dropped whole here, while Minecraft
     * clips each axis at the obstacle and moves the longer horizontal axis first.
     */
    public static class_243 method_20736(class_1297 entity, class_243 move, class_238 box, class_1937 level, List<?> shapes) {
        double[] m = {move.field_1352, move.field_1351, move.field_1350};
        for (int axis : new int[] {1, 0, 2}) {
            class_243 step = new class_243(axis == 0 ? m[0] : 0, axis == 1 ? m[1] : 0, axis == 2 ? m[2] : 0);
            if (level.collides(box.method_18804(step))) m[axis] = 0;
            else box = box.method_18804(step);
        }
        return new class_243(m[0], m[1], m[2]);
    }

    public enum class_5529 { field_26998, field_26999 }
}
