// Stand-in for Architectury API's EntityEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public interface EntityEvent {
    /**
     * Unlike Architectury, every listener runs here and their results are discarded.
     */
    Event<LivingDeath> LIVING_DEATH = new Event<>(ls -> (e, s) -> {
        ls.forEach(l -> l.die(e, s));
        return EventResult.pass();
    });

    interface LivingDeath { EventResult die(class_1309 entity, class_1282 source); }
}
