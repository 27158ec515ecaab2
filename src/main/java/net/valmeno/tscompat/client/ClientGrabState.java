/*
 * Holds the client's grab flag and moves held entities on the client to the positions the server
 * sends.
 */
package net.valmeno.tscompat.client;

import net.minecraft.class_1297;
import net.minecraft.class_310;

/** The client's view of its grab: the holding flag and the held entities' positions. */
public final class ClientGrabState {
    private static boolean holding;

    public static void setHolding(boolean value) { holding = value; }

    public static boolean isHolding() { return holding; }

    /** Moves the client's copy of the entity; ids the client does not have are ignored. */
    public static void applyHeldPosition(int id, double x, double y, double z) {
        class_1297 entity = class_310.method_1551().field_1687.method_8469(id);
        // The entity is placed at the given coordinates straight away, each time a position
        // arrives.
        if (entity != null) entity.method_5814(x, y, z);
    }

    private ClientGrabState() {}
}
