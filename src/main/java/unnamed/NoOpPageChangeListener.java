/*
 * Overrides all three page-change callbacks with empty bodies, so selection, scroll and
 * scroll-state events are ignored.
 */
package unnamed;

public final class NoOpPageChangeListener extends PageChangeListener {
    @Override
    public final void onPageSelected(int position) {}
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public final void onPageScrollStateChanged(int state) {}
}
