// Stand-in for androidx SwipeRefreshLayout: a FrameLayout around one scrolling child. Pulling down
// while the child is at its top shows a spinner and asks the listener to refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.RefreshListener;
import unnamed.ScrollChildChecker;

/**
 * Shows a platform ProgressBar only once a long enough pull is released, where androidx draws a
 * spinner that follows the finger down; setColorSchemeResources takes just the first color, where
 * androidx cycles through all the colors given.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar spinner;
    private RefreshListener refreshListener;
    private ScrollChildChecker scrollChecker;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = size / 2;
        addView(spinner, params);
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnChildScrollUpCallback(ScrollChildChecker checker) {
        scrollChecker = checker;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        spinner.bringToFront();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * With no callback set, any child other than the spinner that can scroll up blocks the pull;
     * androidx checks only its one target child.
     */
    private boolean canChildScrollUp() {
        if (scrollChecker != null) return scrollChecker.canChildScrollUp();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.canScrollVertically(-1)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || canChildScrollUp()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > 8 * getResources().getDisplayMetrics().density) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        // A pull of 64 dp or more starts a refresh.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getY() - downY >= 64 * getResources().getDisplayMetrics().density && !refreshing) {
            setRefreshing(true);
            if (refreshListener != null) refreshListener.onRefresh();
        }
        return true;
    }
}
