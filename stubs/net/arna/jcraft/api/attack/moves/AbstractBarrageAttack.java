// Stand-in for JCraft's AbstractBarrageAttack.
package net.arna.jcraft.api.attack.moves;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

public class AbstractBarrageAttack extends AbstractMove {
    @Override public int getDuration() { return 20; }

    @Override protected void perform(IAttacker<?, ?> attacker) {
        class_1297 stand = (class_1297) attacker;
        Set<class_1309> hits = new HashSet<>();
        for (class_1297 e : stand.method_37908().method_8333(stand, stand.method_5829().method_1014(3), e -> e != attacker.getBaseEntity()))
            if (e instanceof class_1309 living) hits.add(living);
        for (class_1309 target : validateTargets(attacker, hits)) target.method_5643(new class_1282("barrage"), 1F);
    }

    protected Set<class_1309> validateTargets(IAttacker<?, ?> attacker, Set<class_1309> hits) {
        Set<class_1309> out = new HashSet<>();
        for (class_1309 e : hits) if (e.method_5805() && !e.method_5655() && !JUtils.isAffectedByTimeStop(e)) out.add(e);
        return out;
    }
}
