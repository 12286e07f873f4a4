// Stand-in for datatransport TransportBackend.
package unnamed;

public interface Backend {
}
