// Stand-in for Architectury API's PlayerEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = new Event<>(ls -> p -> ls.forEach(l -> l.join(p)));
    Event<PlayerQuit> PLAYER_QUIT = new Event<>(ls -> p -> ls.forEach(l -> l.quit(p)));

    interface PlayerJoin { void join(class_3222 player); }
    interface PlayerQuit { void quit(class_3222 player); }
}
