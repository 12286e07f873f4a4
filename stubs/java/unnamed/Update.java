package unnamed;

// Stand-in for the update LowestBoundTracker passes to its Delegate.
public final class Update {
}
