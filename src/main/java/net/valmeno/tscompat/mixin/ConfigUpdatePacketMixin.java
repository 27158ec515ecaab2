package net.valmeno.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.architectury.networking.NetworkManager;

import java.util.Set;

import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.valmeno.tscompat.clash.ClashOptions;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Gate {@link ClashOptions} updates on elevated permission. Unauthorized senders have those
 * entries stripped while the packet is decoded.
 */
@Mixin(value = ConfigUpdatePacket.class, remap = false)
public abstract class ConfigUpdatePacketMixin {

    /**
     * Decode the incoming option set, discarding {@link ClashOptions} entries for senders that
     * have neither permission level 2 nor are the server's host. The rest of the packet still
     * applies normally.
     *
     * @param buf        the packet buffer.
     * @param readOptions the original decoder.
     * @param context    the packet context.
     * @return the allowed option set.
     */
    @WrapOperation(
            method = "handle",
            at = @At(value = "INVOKE", target = "Lnet/arna/jcraft/common/config/JServerConfig;readOptions")
    )
    private static Set<ConfigOption> tscompat$requireClashConfigPermission(class_2540 buf,
                                                                           Operation<Set<ConfigOption>> readOptions,
                                                                           @Local(argsOnly = true) NetworkManager.PacketContext context) {
        // The cast requires a server-side player context and throws otherwise.
        var player = (class_3222) context.getPlayer();
        // Either check lets every entry through unchanged.
        if (player.method_5687(2) || player.method_5682().method_19466(player.method_7334())) {
            return readOptions.call(buf);
        }
        // The original decoder still runs, inside readWithoutClashUpdates, so the packet is not
        // rejected. Only that wrapper decides which clash entries take effect.
        return ClashOptions.readWithoutClashUpdates(() -> readOptions.call(buf));
    }
}
