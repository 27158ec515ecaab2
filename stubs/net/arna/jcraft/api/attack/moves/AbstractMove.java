// Stand-in for JCraft's AbstractMove.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.api.attack.IAttacker;

public abstract class AbstractMove {
    public void doPerform(IAttacker<?, ?> attacker) { perform(attacker); }
    protected abstract void perform(IAttacker<?, ?> attacker);
    public int getDuration() { return 1; }
}
