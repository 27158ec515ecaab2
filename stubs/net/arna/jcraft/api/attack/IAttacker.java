// Stand-in for JCraft's IAttacker.
package net.arna.jcraft.api.attack;

import net.minecraft.class_1309;

public interface IAttacker<A, S> {
    class_1309 getBaseEntity();
}
