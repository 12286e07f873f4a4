// Stand-in for ViewPager2's accessibility provider: the pager whose page-left/right actions it
// serves.
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerAccessibilityProvider {
    public final ViewPager2 pager;

    public PagerAccessibilityProvider(ViewPager2 pager) {
        this.pager = pager;
    }
}
