// Stand-in for datatransport EventInternal: an event's transport name and payload.
package unnamed;

public final class EventRecord {
    public final String transportName;
    public final byte[] payload;

    public EventRecord(String transportName, byte[] payload) {
        this.transportName = transportName;
        this.payload = payload;
    }
}
