// Stand-in for material BottomSheetBehavior: keeps a sheet view's state and moves the sheet to it
// by translationY (expanded at its laid-out place, half-expanded half down, collapsed down to its
// peek height, hidden below its bottom). One behavior per sheet view.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    private static final WeakHashMap<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    // Current state; skip the collapsed state when hiding.
    public int state = STATE_COLLAPSED;
    public boolean skipCollapsed;
    // Insets: gesture inset bottom, system bottom inset, top inset; which insets pad or move the
    // sheet: bottom, left, right padding, left/right/top margins.
    public int gestureInsetBottom;
    public int insetBottom;
    public int insetTop;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    private V sheet;

    /** The behavior of the sheet view, made on first use. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) BEHAVIORS.get(view);
        // Any view gets a behavior; material throws unless the view's CoordinatorLayout params
        // carry one.
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>();
            behavior.sheet = view;
            BEHAVIORS.put(view, behavior);
            BottomSheetBehavior<V> attached = behavior;
            view.addOnLayoutChangeListener((changed, l, top, r, bottom, ol, oldTop, or, oldBottom) -> {
                if (bottom - top != oldBottom - oldTop) attached.updatePeekHeight();
            });
        }
        return behavior;
    }

    public void setState(int state) {
        // Any state is taken; material ignores hidden unless the sheet is hideable.
        this.state = state;
        if (sheet != null) {
            sheet.setVisibility(View.VISIBLE);
            sheet.post(() -> sheet.animate().translationY(offsetFor(this.state)).setDuration(250)
                    .withEndAction(() -> sheet.setVisibility(this.state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE)).start());
        }
    }

    /** Re-applies the current state (and so the peek height) after a size or inset change. */
    public void updatePeekHeight() {
        if (sheet != null) sheet.setTranslationY(offsetFor(state));
    }

    private float offsetFor(int state) {
        int height = sheet.getHeight();
        int peek = Math.round(96 * sheet.getResources().getDisplayMetrics().density) + gestureInsetBottom;
        switch (state) {
            case STATE_EXPANDED:
                return 0f;
            case STATE_HALF_EXPANDED:
                return height / 2f;
            case STATE_HIDDEN:
                return height;
            default:
                return Math.max(0, height - peek);
        }
    }
}
