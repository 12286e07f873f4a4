package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Presses the reward call-to-action in while touched and springs it back on release; the touch
 * still reaches the click listener.
 */
public final class PressTouchListener implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (view.isEnabled()) {
                    view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(90L).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AnimationUtil.startOvershoot(3.0f, view.animate().scaleX(1f).scaleY(1f).setDuration(220L));
                break;
            default:
                break;
        }
        return false;
    }
}
