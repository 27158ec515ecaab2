// Stand-in for JCraft's ShaderActivationPacket.
package net.arna.jcraft.common.network.s2c;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_638;

public final class ShaderActivationPacket {
    public static final class_2960 ID = new class_2960("jcraft", "shader_activate");

    public enum Type { ZA_WARUDO }

    public static void send(class_3222 player, class_1309 source, class_243 pos, int duration, Type type) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(source.method_5628());
        buf.writeDouble(pos.field_1352);
        buf.writeDouble(pos.field_1351);
        buf.writeDouble(pos.field_1350);
        buf.method_10804(duration);
        player.field_13987.method_14364(NetworkManager.toPacket(NetworkManager.s2c(), ID, buf));
    }

    public static void handle(class_2540 buf, NetworkManager.PacketContext ctx) {
        int sourceId = buf.method_10816();
        class_243 pos = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
        int duration = buf.method_10816();
        ctx.queue(() -> {
            class_638 level = class_310.method_1551().field_1687;
            ZaWarudoShaderHandler.INSTANCE.activate(level != null && level.method_8469(sourceId) instanceof class_1309 source ? source : null, duration);
            if (level != null) JClientUtils.activeTimestops.add(new DimensionData(level.method_27983(), pos, duration, sourceId));
        });
    }
}
