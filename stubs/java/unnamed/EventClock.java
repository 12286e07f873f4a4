// Stand-in for the datatransport wall clock.
package unnamed;

public final class EventClock {
    public EventClock(int kind) {
    }
}
