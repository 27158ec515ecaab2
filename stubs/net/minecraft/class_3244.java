// Stand-in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A loopback connection: packets for the client's own player reach the client, the rest are kept in {@link #sent}. */
public class class_3244 {
    public class_3222 field_14140;
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_3244(class_3222 player) { field_14140 = player; }
    public boolean method_48106() { return true; }
    public void method_14364(class_2596<?> packet) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(field_14140.method_5667())) client.receive(packet);
        else sent.add(packet);
    }
    /**
     * Sets position and rotation directly; Minecraft sends a position packet and waits for
     * confirmation.
     */
    public void method_14363(double x, double y, double z, float yRot, float xRot) {
        field_14140.method_5814(x, y, z);
        field_14140.method_36456(yRot);
        field_14140.method_36457(xRot);
    }
}
