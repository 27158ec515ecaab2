// Stand-in for JCraft's PlayerInputPacket.
package net.arna.jcraft.common.network.c2s;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_3222;

public final class PlayerInputPacket {
    public static boolean initStandMove(StandEntity<?, ?> stand, MoveInputType type) { return stand.initMove(type.getMoveClass()); }

    public static void handleMoveInput(class_3222 player, MoveInputType type) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (stand == null) return;
        stand.onUserMoveInput(type, true, true);
        initStandMove(stand, type);
    }
}
