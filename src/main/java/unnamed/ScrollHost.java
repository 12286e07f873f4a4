package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * A screen with a scrolling content view under a pull-to-refresh, as ContentScrollListener
 * serves it.
 */
public abstract class ScrollHost {
    /**
     * This is the view ContentScrollListener watches.
     */
    public View scrollView;

    public abstract void setRefreshing(boolean refreshing);

    public abstract Resources getResources();
}
