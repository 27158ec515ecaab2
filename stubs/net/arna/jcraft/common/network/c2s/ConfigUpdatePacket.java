// Stand-in for JCraft's ConfigUpdatePacket.
package net.arna.jcraft.common.network.c2s;

import dev.architectury.networking.NetworkManager;
import net.arna.jcraft.common.config.JServerConfig;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class ConfigUpdatePacket {
    public static final class_2960 ID = new class_2960("jcraft", "config_update");

    public static void handle(class_2540 buf, NetworkManager.PacketContext ctx) { JServerConfig.readOptions(buf); }
}
