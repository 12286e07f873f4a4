package unnamed;

/**
 * Banner pager pages: moves the dot indicator, and holds auto-scroll while the user drags.
 */
public final class PromoPageCallback extends PageChangeListener {
    public final HomeFragment fragment;

    public PromoPageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // The modulo turns the pager position into a dot index, so position 7 with 3 banners
        // selects dot 1. The guard keeps it from dividing by zero when there are no banners.
        if (fragment.bannerCount > 0) fragment.selectIndicator(position % fragment.bannerCount, true);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 1 is dragging; 0 is idle again, when the 4.5 s wait starts over.
        fragment.autoScrollHandler.removeCallbacks(fragment.autoScrollTask);
        // Callbacks are removed first, so at most one auto-scroll is ever pending. A single banner
        // never auto-scrolls.
        if (state == 0 && fragment.bannerCount > 1) {
            fragment.autoScrollHandler.postDelayed(fragment.autoScrollTask, 4500);
        }
    }
}
