// Stand-in for ViewPager2.OnPageChangeCallback: page scroll and selection events, each ignored
// unless overridden.
package unnamed;

public abstract class PageChangeListener {
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
