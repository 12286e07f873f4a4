// Stand-in for androidx FragmentManager.executePendingTransactions: commits run at once, so this
// only brings every fragment to its host's state.
package unnamed;

public final class FragmentCompat {
    public static void executePending(DispatchHost host) {
        FragmentRegistry registry = host.getFragmentRegistry();
        registry.dispatch(registry.hostState);
    }
}
