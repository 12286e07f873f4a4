package unnamed;

// Stand-in for the update LowestBoundTracker passes to its Delegate; it carries the new bound.
public final class Update {
    public final Bound bound;

    public Update(Bound bound) {
        this.bound = bound;
    }
}
