// Stand-in for JCraft's TimeStopAttack.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

public class TimeStopAttack extends AbstractMove {
    @Override protected void perform(IAttacker<?, ?> attacker) {
        class_1309 user = attacker.getBaseEntity();
        JCraft.beginTimestop(user, user.method_19538(), (class_3218) user.method_37908(), ((IntOption) ConfigOption.getOption(new class_2960("jcraft:tw_time_stop_duration"))).getValue());
    }
}
