// Stand-in for material ExtendedFloatingActionButton: the platform Button with its motion call
// updateState(strategy, callback) (performMotion): 0 extend (label shown), 1 shrink (label
// hidden), 2 show, 3 hide, the show and hide animated by scale.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    private CharSequence label;

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs a motion; the callback (OnChangedCallback) is not used by this stand-in. */
    public void updateState(int strategy, Object callback) {
        switch (strategy) {
            case 0:
                if (label != null) setText(label);
                label = null;
                return;
            case 1:
                if (label == null) label = getText();
                setText("");
                return;
            case 2:
                // A hidden button grows in; a shown one only finishes any scale change.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                    setScaleX(0f);
                    setScaleY(0f);
                }
                animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                return;
            default:
                animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(() -> setVisibility(GONE)).start();
        }
    }
}
