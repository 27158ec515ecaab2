// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    public static class_3966 method_18075(class_1297 shooter, class_243 start, class_243 end, class_238 box, Predicate<class_1297> filter, double maxDistanceSqr) {
        class_3966 best = null;
        double bestDistance = maxDistanceSqr;
        for (class_1297 e : shooter.method_37908().method_8333(shooter, box, filter)) {
            // Each candidate's box is grown by a fixed 0.3 here, whereas Minecraft grows it by
            // that entity's own pick radius.
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);
            if (hit.isPresent() && start.method_1025(hit.get()) < bestDistance) {
                bestDistance = start.method_1025(hit.get());
                best = new class_3966(e, hit.get());
            }
        }
        return best;
    }
}
