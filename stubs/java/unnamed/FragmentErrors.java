// Stand-in for androidx FragmentManager's error helpers.
package unnamed;

public final class FragmentErrors {
    public static void wrongManager(BaseFragment fragment, String message) {
        throw new IllegalStateException(message + fragment + " is already attached to a FragmentManager.");
    }
}
