// Stand-in for RecyclerView.ViewHolder: one row view and the list state kept for it.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase {
    public static final int FLAG_INVALID = 4;
    public static final int FLAG_NOT_RECYCLABLE = 16;
    public static final int FLAG_TMP_DETACHED = 256;

    public final View itemView;
    public int flags;
    public RecyclerView ownerRecyclerView;
    public AdapterBase bindingAdapter;
    // The holder that replaces this one during a change animation, and the one this replaces.
    public ViewHolderBase shadowingItem;
    public ViewHolderBase shadowedItem;
    private int notRecyclableCount;

    public ViewHolderBase(View itemView) {
        if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
        this.itemView = itemView;
    }

    public final boolean isInvalid() {
        return (flags & FLAG_INVALID) != 0;
    }

    public final boolean isTemporarilyDetached() {
        return (flags & FLAG_TMP_DETACHED) != 0;
    }

    /** Calls nest: each setRecyclable(false) needs its own setRecyclable(true). */
    public final void setRecyclable(boolean recyclable) {
        notRecyclableCount = Math.max(0, notRecyclableCount + (recyclable ? -1 : 1));
        if (notRecyclableCount == 0) {
            flags &= ~FLAG_NOT_RECYCLABLE;
        } else {
            flags |= FLAG_NOT_RECYCLABLE;
        }
    }
}
