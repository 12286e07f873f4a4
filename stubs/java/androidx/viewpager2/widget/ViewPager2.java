// Stand-in for androidx ViewPager2: a FrameLayout that shows one page of its adapter at a time,
// pages by a horizontal swipe and tells its page callbacks which page is selected.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdapterBase;
import unnamed.AdapterDataObserver;
import unnamed.PageChangeListener;
import unnamed.ViewHolderBase;

public class ViewPager2 extends FrameLayout {
    // Page-change callbacks registered from outside.
    public final Callbacks externalPageChangeCallbacks = new Callbacks();
    // User input (swiping) enabled.
    public boolean userInputEnabled = true;

    private final HashMap<Integer, ViewHolderBase> holders = new HashMap<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            holders.clear();
            showPage();
        }
    };
    private AdapterBase adapter;
    private int currentItem;
    private float downX;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AdapterBase newAdapter) {
        if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
        adapter = newAdapter;
        holders.clear();
        currentItem = 0;
        if (newAdapter != null) newAdapter.registerAdapterDataObserver(observer);
        showPage();
    }

    /** One page is shown at a time, so no other page is kept ready. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    /** Clamps to the adapter, shows the page and tells the callbacks. */
    public void setCurrentItemInternal(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() <= 0) return;
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == currentItem && getChildCount() > 0) return;
        currentItem = target;
        showPage();
        // A smooth change settles (2) and ends idle (0), as the real pager reports it.
        if (smoothScroll) dispatchState(2);
        for (Object callback : new ArrayList<>(externalPageChangeCallbacks.callbacks)) {
            if (callback instanceof PageChangeListener) {
                PageChangeListener listener = (PageChangeListener) callback;
                listener.onPageScrolled(target, 0f, 0);
                listener.onPageSelected(target);
            }
        }
        if (smoothScroll) dispatchState(0);
    }

    private void dispatchState(int state) {
        for (Object callback : new ArrayList<>(externalPageChangeCallbacks.callbacks)) {
            if (callback instanceof PageChangeListener) ((PageChangeListener) callback).onPageScrollStateChanged(state);
        }
    }

    private void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getItemCount() <= 0) return;
        currentItem = Math.min(currentItem, adapter.getItemCount() - 1);
        int type = adapter.getItemViewType(currentItem);
        ViewHolderBase holder = holders.get(type);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this, type);
            holders.put(type, holder);
        }
        holder.bindingAdapter = adapter;
        adapter.onBindViewHolder(holder, currentItem);
        addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        // Dragging starts after a tenth of the width, unlike the real pager, which starts after
        // the touch slop.
        boolean drag = userInputEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10f;
        if (drag) dispatchState(1);
        return drag;
    }

    // A swipe of a fifth of the width or more pages on; the user's drag (1) ends idle (0).
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (userInputEnabled && event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f) setCurrentItemInternal(currentItem + (dx < 0 ? 1 : -1), false);
            dispatchState(0);
        }
        return true;
    }

    /** The composite page callback; callbacks holds the registered callbacks (PageChangeListener). */
    public static final class Callbacks {
        public final ArrayList<Object> callbacks = new ArrayList<>();
    }
}
