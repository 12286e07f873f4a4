package unnamed;

import java.util.LinkedHashSet;

// Stand-in for a library's set of registered listeners.
public final class ListenerRegistry {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();
}
