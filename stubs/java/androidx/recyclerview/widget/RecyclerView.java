// Stand-in for androidx RecyclerView: a small working list on android.widget. It makes one holder
// per item from its adapter, binds it, stacks the item views along the layout manager's
// orientation and scrolls them by touch; a data change re-binds every item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import unnamed.AdapterBase;
import unnamed.ChildViewHelper;
import unnamed.LayoutManagerBase;
import unnamed.RecyclerDataObserver;
import unnamed.RecyclerHelper;
import unnamed.ViewHolderBase;
import unnamed.ViewRecycler;

public class RecyclerView extends LinearLayout {
    // Verbose logging switch of the library; off.
    public static boolean verboseLoggingEnabled;

    // Recycler (scrap and pool) and child helper, as the item animator reaches them.
    public final ViewRecycler recycler = new ViewRecycler();
    public final ChildViewHelper childHelper = new ChildViewHelper(new RecyclerHelper(this));
    // Pending adapter updates: this list applies every change at once, so none are pending.
    public final AdapterHelper adapterHelper = new AdapterHelper();
    // Layout state; structureChanged is set when the item structure changed.
    public final State state = new State();

    private final RecyclerDataObserver observer = new RecyclerDataObserver(this);
    private final IdentityHashMap<Object, Integer> positions = new IdentityHashMap<>();
    private final IdentityHashMap<Object, Integer> viewTypes = new IdentityHashMap<>();
    private final ArrayList<ViewHolderBase> holders = new ArrayList<>();
    private AdapterBase adapter;
    private int contentLength;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManagerBase manager) {
        if (manager != null) {
            manager.recyclerView = this;
            if (manager instanceof LinearLayoutManager) {
                setOrientation(((LinearLayoutManager) manager).orientation);
            }
        }
        requestLayout();
    }

    public void setAdapter(AdapterBase newAdapter) {
        if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
        adapter = newAdapter;
        holders.clear();
        viewTypes.clear();
        if (newAdapter != null) newAdapter.registerAdapterDataObserver(observer);
        scrollTo(0, 0);
        processDataSetCompletelyChanged(true);
    }

    public AdapterBase getAdapter() {
        return adapter;
    }

    /** Adapter position of the holder, or -1 when it is not shown by this list. */
    public int getAdapterPositionInRecyclerView(Object holder) {
        Integer position = positions.get(holder);
        return position == null ? -1 : position;
    }

    /** The holder of an item view of some list, or null. */
    public static ViewHolderBase getChildViewHolderInt(View view) {
        if (view.getParent() instanceof RecyclerView) {
            for (ViewHolderBase holder : ((RecyclerView) view.getParent()).holders) {
                if (holder.itemView == view) return holder;
            }
        }
        return null;
    }

    /** Checks that no layout is running; this list lays out synchronously, so there is none. */
    public void assertNotInLayoutOrScroll(String message) {
    }

    /** The data changed completely: every item is made and bound again. */
    public void processDataSetCompletelyChanged(boolean dispatchItemsChanged) {
        // Rebuilt at once on every change, and dispatchItemsChanged is ignored; androidx only
        // marks holders invalid and rebinds them on its next layout.
        removeAllViews();
        positions.clear();
        ArrayList<ViewHolderBase> reusable = new ArrayList<>(holders);
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Every item gets a bound view, even off screen; androidx binds only those in view.
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolderBase holder = null;
            for (int n = 0; n < reusable.size(); n++) {
                if (viewTypes.get(reusable.get(n)) == type) {
                    holder = reusable.remove(n);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                viewTypes.put(holder, type);
            }
            holder.ownerRecyclerView = this;
            holder.bindingAdapter = adapter;
            positions.put(holder, position);
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            if (holder.itemView.getParent() == null) addView(holder.itemView);
        }
        // Leftover holders are dropped; androidx keeps them in its RecycledViewPool.
        for (ViewHolderBase unused : reusable) viewTypes.remove(unused);
        state.structureChanged = false;
    }

    /** Starts holding back layout requests; this list has nothing to hold back. */
    public void startInterceptRequestLayout() {
    }

    /** Ends holding back layout requests. */
    public void stopInterceptRequestLayout(boolean performLayout) {
        if (performLayout) requestLayout();
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    // Items are measured without limit along the orientation; the list keeps its own size and
    // scrolls over them.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int unlimited = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(vertical ? widthSpec : unlimited, vertical ? unlimited : heightSpec);
        contentLength = vertical ? getMeasuredHeight() : getMeasuredWidth();
        setMeasuredDimension(resolveSize(getMeasuredWidth(), widthSpec), resolveSize(getMeasuredHeight(), heightSpec));
    }

    // A shorter list after a data change keeps its scroll within the new content.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean vertical = getOrientation() == VERTICAL;
        int max = Math.max(0, contentLength - (vertical ? getHeight() : getWidth()));
        if (vertical && getScrollY() > max) scrollTo(0, max);
        if (!vertical && getScrollX() > max) scrollTo(max, 0);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getOrientation() == VERTICAL ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getOrientation() == HORIZONTAL ? contentLength : super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float at = getOrientation() == VERTICAL ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = at;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(at - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            lastTouch = at;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean vertical = getOrientation() == VERTICAL;
        float at = vertical ? event.getY() : event.getX();
        // Drags only: release starts no fling, unlike androidx.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int size = vertical ? getHeight() : getWidth();
            int max = Math.max(0, contentLength - size);
            int current = vertical ? getScrollY() : getScrollX();
            int next = Math.max(0, Math.min(max, current + Math.round(lastTouch - at)));
            if (vertical) scrollTo(0, next); else scrollTo(next, 0);
        }
        lastTouch = at;
        return true;
    }

    /** RecyclerView.State: only whether the item structure changed. */
    public static final class State {
        public boolean structureChanged;
    }

    /** AdapterHelper, with no pending updates. */
    public static final class AdapterHelper {
        public boolean hasPendingUpdates() {
            return false;
        }
    }
}
