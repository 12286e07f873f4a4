// Stand-in for the datatransport wall clock.
package unnamed;

public final class EventClock {
    public final int kind;

    public EventClock(int kind) {
        this.kind = kind;
    }
}
