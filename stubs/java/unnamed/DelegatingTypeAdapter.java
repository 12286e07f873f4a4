// Stand-in for gson SerializationDelegatingTypeAdapter: an adapter that writes through another one.
package unnamed;

public abstract class DelegatingTypeAdapter extends TypeAdapter {
    /** The adapter used for writing; this one itself when it writes on its own. */
    public abstract TypeAdapter getSerializationDelegate();
}
