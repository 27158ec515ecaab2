// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import dev.architectury.event.events.common.EntityEvent;

public class class_1309 extends class_1297 {
    private float health = 20F;
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1309(class_1937 level) { super(level); }
    public float method_6032() { return health; }
    public class_1799 method_5998(class_1268 hand) { return hands.get(hand); }
    /**
     * Health drops by the full amount with no armour or hurt cooldown, and death removes the
     * entity at once, unlike Minecraft.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || !method_5805()) return false;
        health -= amount;
        if (health <= 0) {
            EntityEvent.LIVING_DEATH.invoker().die(this, source);
            method_5650(class_5529.field_26998);
        }
        return true;
    }
    public void method_6005(double strength, double x, double z) {
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        class_243 m = method_18798();
        method_18799(new class_243(m.field_1352 / 2 - push.field_1352, m.field_1351, m.field_1350 / 2 - push.field_1350));
    }
}
