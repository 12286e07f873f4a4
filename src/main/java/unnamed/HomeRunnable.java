package unnamed;

/**
 * Home timers: kind 0 refreshes the next-prayer countdown every second, kind 1 turns the banner
 * pager to the next page every 4.5 s.
 */
public final class HomeRunnable implements Runnable {
    /**
     * Kind 0 refreshes the countdown; any other kind turns the banner pager. Both kinds repost
     * themselves, so one post starts a loop.
     */
    public final HomeFragment fragment;
    public final int kind;

    public HomeRunnable(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Once the view is gone the loop ends here, because nothing is reposted.
            if (fragment.mView == null) return;
            fragment.updateLocationViews(fragment.mView);
            fragment.timeHandler.postDelayed(this, 1000);
            return;
        }
        // With one banner or none the pager stays still and the loop stops.
        if (fragment.promoPager == null || fragment.bannerCount <= 1) return;
        fragment.promoPager.setCurrentItem(fragment.promoPager.getCurrentItem() + 1, true);
        fragment.autoScrollHandler.postDelayed(this, 4500);
    }
}
