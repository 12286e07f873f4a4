// Stand-in for datatransport EventInternal: the event type the scheduling code passes on.
package unnamed;

public final class EventRecord {
}
