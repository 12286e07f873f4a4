// Stand-in for gms ListenerHolder.ListenerKey: names one listener, by its identity.
package unnamed;

public final class ListenerKey {
    public final Object listener;

    public ListenerKey(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        // No listener type compared, unlike gms.
        return o instanceof ListenerKey && ((ListenerKey) o).listener == listener;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
