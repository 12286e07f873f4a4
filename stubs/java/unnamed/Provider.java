// Stand-in for the dagger Provider of the datatransport graph: gives its value.
package unnamed;

public interface Provider {
    Object get();
}
