/*
 * Wraps a platform accessibility CollectionItemInfo; obtain builds it with the heading flag always
 * false and selected moved from the last argument to the first.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemCompat {
    public final Object mInfo;

    public CollectionItemCompat(Object info) {
        this.mInfo = info;
    }

    public static CollectionItemCompat obtain(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItemCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
