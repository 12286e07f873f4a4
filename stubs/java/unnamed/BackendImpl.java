// Stand-in for the datatransport cct backend: prepares an event for upload (nothing to add here).
package unnamed;

public final class BackendImpl implements Backend {
    public EventRecord prepare(EventRecord event) {
        return event;
    }
}
