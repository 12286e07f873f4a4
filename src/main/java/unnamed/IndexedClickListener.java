package unnamed;

import android.view.View;

/**
 * Small tap feedback on the reward pages: 0 a pop on an answer option, 1 a wiggle of the mascot.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;

    public IndexedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first makes a quick second tap restart from the start pose instead of
        // stacking animations.
        view.animate().cancel();
        if (kind == 1) {
            // The mascot starts tilted -10° and swings back to level in 420 ms. Options pop back
            // from 97% in 240 ms.
            view.setRotation(-10f);
            AnimationUtil.startOvershoot(4.0f, view.animate().rotation(0f).setDuration(420L));
        } else {
            view.setScaleX(0.97f);
            view.setScaleY(0.97f);
            AnimationUtil.startOvershoot(3.0f, view.animate().scaleX(1f).scaleY(1f).setDuration(240L));
        }
    }
}
