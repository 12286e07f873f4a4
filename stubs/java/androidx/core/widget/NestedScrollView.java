// Stand-in for androidx NestedScrollView: the platform ScrollView (its fling included) with the
// scroller the code reaches.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.OverScroller;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public final OverScroller scroller;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    /** Pixels scrolled per unit of vertical scroll-wheel motion: the list item height. */
    public float getVerticalScrollFactorCompat() {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            return value.getDimension(getResources().getDisplayMetrics());
        }
        // 64dp fallback; androidx throws when the theme lacks the attribute.
        return 64 * getResources().getDisplayMetrics().density;
    }
}
