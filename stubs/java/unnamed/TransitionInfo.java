// Stand-in for androidx BackEventCompat, handed to a fragment effect when a transition starts.
package unnamed;

public final class TransitionInfo {
}
