package unnamed;

/**
 * Profile store listener of the home tab (kind 1): the header shows the reloaded name, balance,
 * spend and level.
 */
public final class HomeUpdateListener implements Runnable {
    public final HomeFragment fragment;

    public HomeUpdateListener(int kind, HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Skipped while the view is gone or no profile has been loaded yet.
        if (fragment.mView != null && ActivityUtils.profile != null) {
            IndexedCallback.showPoints(fragment, ActivityUtils.profile);
        }
    }
}
