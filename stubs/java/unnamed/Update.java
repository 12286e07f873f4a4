// Stand-in for the update LowestBoundTracker passes to its Delegate.
package unnamed;

public final class Update {
}
