// Stand-in for Architectury API's EventResult.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    /**
     * Only pass exists here; Architectury also has interrupting results.
     */
    public static EventResult pass() { return PASS; }
}
