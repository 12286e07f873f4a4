// Stand-in for a library's set of registered listeners.
package unnamed;

import java.util.LinkedHashSet;

public final class ListenerRegistry {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();
}
