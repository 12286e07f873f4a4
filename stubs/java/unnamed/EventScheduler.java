// Stand-in for datatransport DefaultScheduler: the registered backends, and the guard whose
// critical section stores an event.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    public final Map<String, Backend> backendRegistry = new HashMap<>();
    public final Guard guard = new Guard();
    public final EventStore store;

    public EventScheduler(EventStore store) {
        this.store = store;
    }

    /** SynchronizationGuard: runs a critical section alone. */
    public static final class Guard {
        public synchronized void runCritical(Runnable section) {
            section.run();
        }
    }
}
