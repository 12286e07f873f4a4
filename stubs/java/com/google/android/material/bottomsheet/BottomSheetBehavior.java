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

    // Current state (L), skip the collapsed state when hiding (J).
    public int L = STATE_COLLAPSED;
    public boolean J;
    // Insets: gesture inset bottom (m), system bottom inset (v), top inset (w); which insets pad
    // or move the sheet: bottom (o), left (p), right (q), left/right/top margins (s, t, u).
    public int m;
    public int v;
    public int w;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    private V sheet;

    /** The behavior of the sheet view, made on first use. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>();
            behavior.sheet = view;
            BEHAVIORS.put(view, behavior);
            BottomSheetBehavior<V> attached = behavior;
            view.addOnLayoutChangeListener((changed, l, top, r, bottom, ol, oldTop, or, oldBottom) -> {
                if (bottom - top != oldBottom - oldTop) attached.P();
            });
        }
        return behavior;
    }

    /** from(view), by its shrunk name. */
    public static <V extends View> BottomSheetBehavior<V> A(V view) {
        return from(view);
    }

    /** setState. */
    public void I(int state) {
        L = state;
        if (sheet != null) {
            sheet.setVisibility(View.VISIBLE);
            sheet.post(() -> sheet.animate().translationY(offsetFor(L)).setDuration(250)
                    .withEndAction(() -> sheet.setVisibility(L == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE)).start());
        }
    }

    /** Re-applies the current state after a size or inset change. */
    public void P() {
        if (sheet != null) sheet.setTranslationY(offsetFor(L));
    }

    private float offsetFor(int state) {
        int height = sheet.getHeight();
        int peek = Math.round(96 * sheet.getResources().getDisplayMetrics().density) + m;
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
