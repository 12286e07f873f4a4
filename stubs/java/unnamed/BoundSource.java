// Stand-in for a library source of a Bound, read by LowestBoundTracker.
package unnamed;

public interface BoundSource {
    Bound getBound();
}
