// Stand-in for datatransport TransportRuntime, made from its clocks, scheduling config, event
// store and uploader provider; nothing reads them back.
package unnamed;

public final class TransportCore {
    public TransportCore(EventClock eventClock, UptimeClock uptimeClock, SchedulerConfig config, EventStore store, LazyProvider uploader) {
    }
}
