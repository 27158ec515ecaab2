// Stand-in for JCraft's ShaderDeactivationPacket.
package net.arna.jcraft.common.network.s2c;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ShaderDeactivationPacket {
    public static final class_2960 ID = new class_2960("jcraft", "shader_deactivate");

    public static void send(class_3222 player, ShaderActivationPacket.Type type) {
        player.field_13987.method_14364(NetworkManager.toPacket(NetworkManager.s2c(), ID, new class_2540(Unpooled.buffer())));
    }

    public static void handle(class_2540 buf, NetworkManager.PacketContext ctx) {
        ctx.queue(() -> ZaWarudoShaderHandler.INSTANCE.shouldRender = ZaWarudoShaderHandler.INSTANCE.renderingEffect = false);
    }
}
