/*
 * Base for RecyclerView scroll handling: subclasses must handle scroll deltas, and state changes
 * are ignored unless overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void onScrollStateChanged(int newState) {
    }
}
