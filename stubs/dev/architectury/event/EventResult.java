// Stand-in for Architectury API's EventResult (host stub, not the real library).
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    public static EventResult pass() { return PASS; }
}
