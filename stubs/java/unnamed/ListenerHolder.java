// Stand-in for gms ListenerHolder: a listener and the key it is registered under.
package unnamed;

public final class ListenerHolder {
    public final ListenerKey key;

    public ListenerHolder(Object listener) {
        this.key = new ListenerKey(listener);
    }
}
