/*
 * Base for item animators: it holds the per-kind durations and the attached RecyclerHelper, and it
 * lets subclasses hand a hidden holder's view back to the recycler once its animation is over.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Base class for item animators.
 */
public abstract class ItemAnimatorBase {

    public long addDuration;
    public long removeDuration;
    public long moveDuration;
    public long changeDuration;

    public ArrayList listeners;
    public RecyclerHelper recyclerHelper;

    /**
     * Asks the owning RecyclerView for the holder's adapter position only if the holder is valid
     * and flag bit 4 is clear; a null owner skips the call.
     */
    public static void dispatchFinishedWhenDone(ViewHolderBase m) {
        if (!m.isInvalid() && (m.flags & 4) == 0) {
            RecyclerView owner = m.ownerRecyclerView;
            if (owner != null) {
                owner.getAdapterPositionInRecyclerView(m);
            }
        }
    }

    /**
     * Takes the holder's view out of the RecyclerView only if the child helper has it marked
     * hidden, then recycles it; nothing happens if no helper is attached.
     */
    public final void removeViewIfHidden(ViewHolderBase helper) {
        if (recyclerHelper == null) return;

        RecyclerView recyclerView = recyclerHelper.recyclerView;
        helper.setRecyclable(true);

        View view = helper.itemView;
        // Breaks the change pairing. The shadowed link is dropped only when nothing shadows this
        // holder, and the shadowing link is always cleared.
        if (helper.shadowedItem != null && helper.shadowingItem == null) {
            helper.shadowedItem = null;
        }
        helper.shadowingItem = null;

        // When flag bit 0x10 is set, all removal work is skipped.
        if ((helper.flags & 0x10) == 0) {
            ViewRecycler facet = recyclerView.recycler;
            // Layout requests are held back until the matching stop call below, which receives
            // true only when nothing was removed.
            recyclerView.startInterceptRequestLayout();
            ChildViewHelper group = recyclerView.childHelper;
            Bucket bucket = group.bucket;
            RecyclerHelper recyclerHelper = group.callback;

            boolean isRemoved = true;

            // removeState guards against re-entry. State 1 means a removeView call is in progress,
            // which is allowed only for this same view; state 2 means this method is already
            // running. Both of the other cases fail.
            if (group.removeState == 1) {
                if (group.viewInRemoval == view) {
                    isRemoved = false;
                } else {
                    Util.fail("Cannot call removeViewIfHidden within removeView(At) for a different view");
                    return;
                }
            } else if (group.removeState == 2) {
                Util.fail("Cannot call removeViewIfHidden within removeViewIfHidden");
                return;
            } else {
                try {
                    // The state is 2 for the duration of the lookup and is reset to 0 in finally,
                    // even if the removal throws.
                    group.removeState = 2;
                    int index = recyclerHelper.recyclerView.indexOfChild(view);
                    // A view that is not a child is only unhidden and still counts as removed. A
                    // hidden child has its bucket bit cleared and is unhidden and detached. A
                    // visible child is left alone.
                    if (index == -1) {
                        group.unhideView(view);
                    } else if (bucket.get(index)) {
                        bucket.remove(index);
                        group.unhideView(view);
                        recyclerHelper.removeChildAt(index);
                    } else {
                        isRemoved = false;
                    }
                } finally {
                    group.removeState = 0;
                }
            }

            if (isRemoved) {
                // Each removed view's holder is taken out of scrap first and then recycled.
                ViewHolderBase removedItem = RecyclerView.getChildViewHolderInt(view);
                facet.unscrapView(removedItem);
                facet.recycleView(removedItem);
                if (RecyclerView.verboseLoggingEnabled) {
                    Objects.toString(view);
                    recyclerView.toString();
                }
            }

            recyclerView.stopInterceptRequestLayout(!isRemoved);

            // A view that was kept, but is temporarily detached, is removed as a detached view
            // without animation.
            if (!isRemoved && helper.isTemporarilyDetached()) {
                recyclerView.removeDetachedView(view, false);
            }
        }
    }

    public abstract void endAnimation(ViewHolderBase viewHolder);

    public abstract boolean isRunning();

    public abstract void runPendingAnimations();

    public abstract boolean animateChange(ViewHolderBase oldViewHolder, ViewHolderBase newViewHolder,
                                          ItemInfo preInfo, ItemInfo postInfo);
}
