// Stand-in for Architectury API's LifecycleEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = new Event<>(ls -> s -> ls.forEach(l -> l.stateChanged(s)));
    Event<ServerState> SERVER_STOPPED = new Event<>(ls -> s -> ls.forEach(l -> l.stateChanged(s)));

    interface ServerState { void stateChanged(MinecraftServer server); }
}
