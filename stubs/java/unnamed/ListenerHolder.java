// Stand-in for gms ListenerHolder: a listener and the key it is registered under.
package unnamed;

public final class ListenerHolder {
    public final Object listener;
    public final ListenerKey key;

    public ListenerHolder(Object listener) {
        this.listener = listener;
        this.key = new ListenerKey(listener);
    }
}
