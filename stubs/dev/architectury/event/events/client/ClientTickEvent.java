// Stand-in for Architectury API's ClientTickEvent.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;

public interface ClientTickEvent {
    Event<Client> CLIENT_PRE = new Event<>(ls -> c -> ls.forEach(l -> l.tick(c)));
    Event<Client> CLIENT_POST = new Event<>(ls -> c -> ls.forEach(l -> l.tick(c)));

    interface Client { void tick(class_310 client); }
}
