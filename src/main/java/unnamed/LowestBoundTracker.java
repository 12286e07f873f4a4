package unnamed;

public final class LowestBoundTracker {
    public Delegate delegate;
    public Bound bound;

    // Lowers the bound to the smaller of the current and the source's bound while the delegate is notified.
    public final void updateBound(Update update, BoundSource boundSource) {
        Bound boundB = boundSource.getBound();
        Bound that = this.bound;
        this.bound = boundB.compareTo(that) < 0 ? boundB : that;
        this.delegate.update(update, boundSource);
        // The previous bound is put back, so the lower value holds only during the delegate call.
        this.bound = that;
    }
}
