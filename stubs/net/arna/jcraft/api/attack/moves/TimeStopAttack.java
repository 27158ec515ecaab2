// Stand-in for JCraft's TimeStopAttack.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

public class TimeStopAttack extends AbstractMove {
    @Override protected void perform(IAttacker<?, ?> attacker) {
        class_1309 user = attacker.getBaseEntity();
        JCraft.beginTimestop(user, user.method_19538(), (class_3218) user.method_37908(), ((StandEntity<?, ?>) attacker).getTsTime());
    }
}
