// Stand-in for datatransport TransportRuntime: its clocks, scheduling config, event store and
// uploader provider.
package unnamed;

public final class TransportCore {
    public final EventClock eventClock;
    public final UptimeClock uptimeClock;
    public final SchedulerConfig config;
    public final EventStore store;
    public final LazyProvider uploader;

    public TransportCore(EventClock eventClock, UptimeClock uptimeClock, SchedulerConfig config, EventStore store, LazyProvider uploader) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        this.uploader = uploader;
    }
}
