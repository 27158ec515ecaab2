// Stand-in for JCraft's main mod class.
package net.arna.jcraft;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.arna.jcraft.client.events.JClientEvents;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.arna.jcraft.common.network.s2c.ShaderActivationPacket;
import net.arna.jcraft.common.network.s2c.ShaderDeactivationPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class JCraft {
    public static final class_1792 TIMESTOP_ITEM = new class_1792(new class_1792.class_1793());
    public static final class_2960 TIMESTOP_REMOVE = new class_2960("jcraft", "timestop_remove");

    public static void onInitialize() {
        TickEvent.SERVER_PRE.register(Timestops::tick);
        LifecycleEvent.SERVER_STARTED.register(JServerConfig::load);
        LifecycleEvent.SERVER_STOPPED.register(server -> { Timestops.TIMESTOPS.clear(); Timestops.FROZEN.clear(); });
        ClientTickEvent.CLIENT_POST.register(mc -> { JClientEvents.tickClient(mc); ZaWarudoShaderHandler.INSTANCE.tick(mc); });
        NetworkManager.registerReceiver(NetworkManager.c2s(), ConfigUpdatePacket.ID, ConfigUpdatePacket::handle);
        NetworkManager.registerReceiver(NetworkManager.s2c(), ShaderActivationPacket.ID, ShaderActivationPacket::handle);
        NetworkManager.registerReceiver(NetworkManager.s2c(), ShaderDeactivationPacket.ID, ShaderDeactivationPacket::handle);
        NetworkManager.registerReceiver(NetworkManager.s2c(), TIMESTOP_REMOVE, (buf, ctx) -> {
            int userId = buf.method_10816();
            ctx.queue(() -> JClientUtils.removeTimestop(userId));
        });
    }

    public static void beginTimestop(class_1309 timestopper, class_243 pos, class_3218 level, int duration) {
        Timestops.TIMESTOPS.add(new DimensionData(level.method_27983(), pos, duration, timestopper.method_5628()));
        class_238 box = new class_238(pos.field_1352 - 96.0, pos.field_1351 - 96.0, pos.field_1350 - 96.0,
                pos.field_1352 + 96.0, pos.field_1351 + 96.0, pos.field_1350 + 96.0);
        for (class_3222 player : level.method_18456()) {
            if (!box.method_1008(player.method_23317(), player.method_23318(), player.method_23321())) continue;
            class_1796 cooldowns = player.method_7357();
            cooldowns.method_7906(TIMESTOP_ITEM, duration);
            ShaderActivationPacket.send(player, timestopper, pos, duration, ShaderActivationPacket.Type.ZA_WARUDO);
        }
    }

    public static void stopTimestop(class_1297 timestopper) {
        Timestops.TIMESTOPS.removeIf(data -> data.getUserId() == timestopper.method_5628());
        Timestops.refreeze();
        class_243 p = timestopper.method_19538();
        class_238 box = new class_238(p.field_1352 - 96.0, p.field_1351 - 96.0, p.field_1350 - 96.0,
                p.field_1352 + 96.0, p.field_1351 + 96.0, p.field_1350 + 96.0);
        for (class_3222 player : ((class_3218) timestopper.method_37908()).method_18456()) {
            if (box.method_1008(player.method_23317(), player.method_23318(), player.method_23321()))
                ShaderDeactivationPacket.send(player, ShaderActivationPacket.Type.ZA_WARUDO);
        }
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(timestopper.method_5628());
        class_2596<?> packet = NetworkManager.toPacket(NetworkManager.s2c(), TIMESTOP_REMOVE, buf);
        for (class_3222 player : timestopper.method_5682().method_3760().method_14571()) player.field_13987.method_14364(packet);
    }
}
