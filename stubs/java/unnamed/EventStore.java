// Stand-in for the datatransport EventStore: this build uploads no events, so none is kept.
package unnamed;

public final class EventStore {

    public synchronized void persist(TransportTarget target, EventRecord event) {
    }
}
