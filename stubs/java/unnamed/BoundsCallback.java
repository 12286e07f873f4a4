// Stand-in for recyclerview's ViewBoundsCheck.Callback: the parent's span and a child's edges.
package unnamed;

import android.view.View;

public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
