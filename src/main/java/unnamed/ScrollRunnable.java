package unnamed;

import android.view.animation.AnimationUtils;

import com.customer.basmalah.FeatureActivity;

/**
 * Kind 5 is FeatureActivity's clock: it updates the clock and countdown and runs again at the next
 * whole second. Kind 0 is AutoScrollHelper's frame step: it scrolls the list by the current speed
 * for the time since the last frame and posts itself again while scrolling goes on.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5) {
            FeatureActivity activity = (FeatureActivity) target;
            // The clock loop ends once the activity is going away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.updateCountdown();
            // This waits for the next whole second: at …345 ms past a second, the delay is 655 ms.
            activity.uiHandler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
            return;
        }
        AutoScrollHelper helper = (AutoScrollHelper) target;
        // With scrolling off, the runnable does not repost, which ends the loop.
        if (!helper.scrolling) {
            return;
        }
        ScrollState state = helper.scrollState;
        long now = AnimationUtils.currentAnimationTimeMillis();
        if (helper.scrollPending) {
            // first frame: the ramp starts now
            helper.scrollPending = false;
            state.startTime = now;
            state.lastTime = now;
            state.elapsed = -1;
        }
        // Reaching the end stops scrolling for good until it is started again.
        if (!helper.canScroll()) {
            helper.scrolling = false;
            return;
        }
        helper.active = false;
        // Using the time since the last frame makes the distance independent of frame rate.
        long elapsed = now - state.lastTime;
        state.lastTime = now;
        float speed = state.interpolate(now);
        // The cast truncates toward zero, so very short frames move nothing and are skipped.
        int delta = (int) (elapsed * speed * state.deltaY);
        if (delta != 0) {
            helper.listView.scrollListBy(delta);
        }
        // It reposts for the next animation frame.
        helper.host.postOnAnimationDelayed(this, 0);
    }
}
