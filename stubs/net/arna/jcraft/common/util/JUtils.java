// Stand-in for JCraft's JUtils.
package net.arna.jcraft.common.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.tickable.Timestops;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

public final class JUtils {
    public static final Map<class_1309, StandEntity<?, ?>> STANDS = new WeakHashMap<>();

    public static StandEntity<?, ?> getStand(class_1309 entity) { return STANDS.get(entity); }
    public static boolean isAffectedByTimeStop(class_1297 entity) { return Timestops.FROZEN.contains(entity); }
}
