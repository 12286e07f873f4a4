package unnamed;

// Stand-in for a library source of a Bound, read by LowestBoundTracker.
public interface BoundSource {
    Bound getBound();
}
