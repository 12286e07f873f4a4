// Stand-in for datatransport TransportContext: the backend an event goes to.
package unnamed;

public final class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
