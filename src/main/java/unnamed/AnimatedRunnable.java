/*
 * Runs one of two deferred PIN-pad view effects, picked by the type given when the runnable is
 * built. Type 0 places a square PinOverlay in the root view's overlay, centers it on the view,
 * starts its timed animator and records the overlay on the PinPadView. Any other type undoes a
 * key's pressed look, either by resetting its circle background or by clearing its text and
 * refreshing the dots, and then scales the view back to full size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public final class AnimatedRunnable implements Runnable {
    public final int type;
    public final PinPadView pinPad;
    public final View view;

    public AnimatedRunnable(PinPadView pinPad, View view, int i) {
        this.type = i;
        this.pinPad = pinPad;
        this.view = view;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // A detached view has no window position, so nothing is drawn and pinPad.overlay
                // keeps its previous value.
                if (view.isAttachedToWindow()) {
                    View rootView = view.getRootView();
                    PinOverlay pinOverlay = null;
                    if (rootView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) rootView;
                        int[] viewLocation = new int[2];
                        int[] rootLocation = new int[2];
                        view.getLocationInWindow(viewLocation);
                        viewGroup.getLocationInWindow(rootLocation);
                        // Subtracting the root's window position gives coordinates inside the
                        // root. For example, a view at (120, 800) in a root at (0, 0) with size
                        // 200x100 gives the center (220, 850).
                        int left = viewLocation[0] - rootLocation[0];
                        int centerX = (view.getWidth() / 2) + left;
                        int top = viewLocation[1] - rootLocation[1];
                        int centerY = (view.getHeight() / 2) + top;
                        PinOverlay newOverlay = new PinOverlay(view.getContext());
                        newOverlay.host = viewGroup;
                        // This is half the overlay's side, 150 dp in pixels. Density 2.0 gives
                        // 300, so the overlay is 600x600 and its top-left corner is (centerX -
                        // 300, centerY - 300).
                        int round = Math.round(newOverlay.density * 150.0f);
                        viewGroup.getOverlay().add(newOverlay);
                        newOverlay.measure(View.MeasureSpec.makeMeasureSpec(round * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(round * 2, View.MeasureSpec.EXACTLY));
                        int overlayLeft = centerX - round;
                        int overlayTop = centerY - round;
                        newOverlay.layout(overlayLeft, overlayTop, centerX + round, centerY + round);
                        // Range and duration are both 1250, so with the linear interpolator the
                        // animated value equals the elapsed milliseconds.
                        newOverlay.animator = ValueAnimator.ofFloat(0.0f, 1250.0f);
                        newOverlay.animator.setDuration(1250L);
                        newOverlay.animator.setInterpolator(new LinearInterpolator());
                        newOverlay.animator.addUpdateListener(new AnimatorUpdateHandler(3, newOverlay));
                        newOverlay.animator.start();
                        pinOverlay = newOverlay;
                    }
                    // This is null when the root view is not a ViewGroup.
                    this.pinPad.overlay = pinOverlay;
                }
                return;
            default:
                PinPadView pad = this.pinPad;
                if (pad.mode == 1) {
                    this.view.setBackground(pad.makeCircleDrawable(pad.colorDefault, false));
                } else {
                    // This branch requires the view to be a TextView, because the cast fails for
                    // any other view.
                    TextView textView = (TextView) this.view;
                    textView.setText("");
                    textView.setTextColor(this.pinPad.colorText);
                    this.pinPad.refreshDots();
                }
                AnimationUtil.startOvershoot(3.0f, this.view.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(0L).setDuration(180L));
                return;
        }
    }
}
