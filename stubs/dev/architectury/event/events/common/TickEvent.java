// Stand-in for Architectury API's TickEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_PRE = new Event<>(ls -> s -> ls.forEach(l -> l.tick(s)));
    Event<Server> SERVER_POST = new Event<>(ls -> s -> ls.forEach(l -> l.tick(s)));

    interface Server { void tick(MinecraftServer server); }
}
