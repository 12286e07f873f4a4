// Stand-in for the datatransport EventStore: events kept in memory until uploaded (this build
// uploads none).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventStore {
    public final List<Object[]> events = new ArrayList<>();

    public synchronized void persist(TransportTarget target, EventRecord event) {
        events.add(new Object[] {target, event});
    }
}
