/*
 * Holds the last server settings packet for client code to read. It starts from values equal to
 * the server's default config.
 */
package net.valmeno.tscompat.client;

import net.valmeno.tscompat.network.ServerSettingsPacket;

/** The server's settings snapshot as last received; defaults until the first packet. */
public final class ClientSettings {
    /**
     * volatile, so a replaced snapshot is seen at once by every thread that reads it.
     */
    private static volatile ServerSettingsPacket settings = new ServerSettingsPacket(96, 96, true, 6, true);

    public static void set(ServerSettingsPacket packet) { settings = packet; }

    public static double rangeHorizontal() { return settings.rangeHorizontal(); }
    public static double rangeVertical() { return settings.rangeVertical(); }
    public static boolean grabEnabled() { return settings.grabEnabled(); }
    public static double grabReach() { return settings.grabReach(); }
    public static boolean grabProjectiles() { return settings.grabProjectiles(); }

    private ClientSettings() {}
}
