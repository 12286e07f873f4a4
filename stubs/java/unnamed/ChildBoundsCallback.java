// Stand-in for recyclerview's ViewBoundsCheck.Callback as the layout manager answers it: the
// parent's usable span and each child's edges along the layout axis.
package unnamed;

import android.view.View;

public interface ChildBoundsCallback {
    View getChildAt(int index);

    /** Parent start edge (its start padding). */
    int getChildCount();

    /** Parent end edge (its size less the end padding). */
    int getScrollExtent();

    int getStartOffset(View view);

    int getEndOffset(View view);
}
