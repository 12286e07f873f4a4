// Stand-in for androidx LinearLayoutManager: tells the RecyclerView stand-in to stack its items
// vertically (1) or horizontally (0).
package androidx.recyclerview.widget;

import android.content.Context;

import unnamed.LayoutManagerBase;

public class LinearLayoutManager extends LayoutManagerBase {
    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, 1, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike androidx.
        this.orientation = orientation;
    }
}
