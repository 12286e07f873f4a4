/*
 * Builds a six-position PIN indicator inside the given container. In DOT mode each position is a
 * ring plus a circle; in any other mode it is a bold TextView box. Keypad children tagged with a
 * single-character String get digit listeners, and the backspace view gets its own click action.
 * The entered digits live in `entered`, while `busy`, `animators` and a main-thread `handler` hold
 * the state that the animation methods share. A typical sequence is setBusy(true) plus startPulse
 * while the PIN is checked, then shakeError or animateSuccess, then reset. cancelPending drops
 * every delayed callback and any overlay.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.basmalah.R;

import java.util.ArrayList;

public final class PinPadView {

    /**
     * Only a mode equal to DOT builds ring-and-dot cells; every other value builds boxes.
     * refreshDots, however, restyles the views only when the mode is exactly CELL.
     */
    public static final int DOT = 1, CELL = 2;

    public final Context context;
    public final LinearLayout container;
    public final GridLayout keypad;
    public final int mode, dotCount;
    /**
     * These are the FrameLayout cells around each dot or box. Position and scale animations move
     * the cells, while colour changes go to dotViews.
     */
    public final View[] dotLayouts;
    /**
     * dotRings is filled only in DOT mode and stays all null for boxes.
     */
    public final View[] dotViews, dotRings;
    public final int colorPrimary, colorDanger, colorSoft, colorText, colorDefault;
    public final StringBuilder entered = new StringBuilder();
    public PinEntryListener listener;
    public PinLengthListener lengthListener;
    public boolean busy = false;
    public PinOverlay overlay;

    // Bumped by every reset().
    public int generation = 0;

    /**
     * Bound to the main looper, so the delayed success, reset and overlay steps run on the UI
     * thread. cancelPending can drop all of them at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only startPulse adds to this list, so stopAnimations cancels just the repeating pulse
     * animators and not the shake or the view property animations.
     */
    public final ArrayList<Animator> animators = new ArrayList<>();

    public PinPadView(Context context, LinearLayout container, GridLayout keypad, View backspace, int mode) {
        this.context = context;
        this.container = container;
        this.keypad = keypad;
        this.mode = mode;
        this.dotCount = 6;
        this.dotLayouts = new View[6];
        this.dotViews = new View[6];
        this.dotRings = new View[6];
        this.colorPrimary = context.getColor(R.color.green_primary);
        this.colorDanger = context.getColor(R.color.danger);
        this.colorSoft = context.getColor(R.color.green_soft);
        this.colorText = context.getColor(R.color.text_primary);
        this.colorDefault = 0xFFC5D0CA;

        // ──────────── Build dots ────────────
        container.removeAllViews();
        // Clipping is turned off on the container and its parent so that dots lifted by 8dp and
        // scaled to 1.25x in animateSuccess are not cut off.
        container.setClipChildren(false);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).setClipChildren(false);
        }
        for (int i = 0; i < dotCount; i++) {
            FrameLayout cell = new FrameLayout(context);
            cell.setClipChildren(false);
            if (mode == DOT) {
                // A DOT cell is 36dp square with 5dp side margins, which gives 46dp per position
                // and 276dp across all six. This leaves room around the 16dp dot for it to grow.
                LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                        dp(36), dp(36));
                cellLp.setMargins(dp(5), 0, dp(5), 0);
                cell.setLayoutParams(cellLp);

                // The ring is added under the dot but starts fully transparent.
                View ring = new View(context);
                FrameLayout.LayoutParams ringLp = new FrameLayout.LayoutParams(dp(16), dp(16));
                ringLp.gravity = Gravity.CENTER;
                ring.setLayoutParams(ringLp);
                GradientDrawable rd = new GradientDrawable();
                rd.setShape(GradientDrawable.OVAL);
                rd.setStroke(dp(2), colorPrimary);
                ring.setBackground(rd);
                ring.setAlpha(0f);

                View dot = new View(context);
                FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(16), dp(16));
                dotLp.gravity = Gravity.CENTER;
                dot.setLayoutParams(dotLp);
                dot.setBackground(makeCircleDrawable(colorDefault, false));

                cell.addView(ring);
                cell.addView(dot);
                dotRings[i] = ring;
                dotViews[i] = dot;
            } else {
                // A CELL box is 46 by 58dp with 4dp side margins, so six boxes take 324dp.
                LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(dp(46), dp(58));
                boxLp.setMargins(dp(4), 0, dp(4), 0);
                cell.setLayoutParams(boxLp);

                TextView box = new TextView(context);
                box.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                box.setGravity(Gravity.CENTER);
                box.setTextSize(24);
                box.setTypeface(Typeface.DEFAULT_BOLD);
                box.setTextColor(colorText);
                box.setBackground(makeBoxDrawable(Color.WHITE, colorDefault, 1));
                // The large camera distance reduces perspective distortion while the box rotates
                // around Y in animateSuccess.
                box.setCameraDistance(box.getResources().getDisplayMetrics().density * 8000f);
                cell.addView(box);
                dotViews[i] = box;
            }
            container.addView(cell);
            this.dotLayouts[i] = cell;
        }

        // ──────────── Attach click listeners via the keys' tags ────────────
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View v = keypad.getChildAt(i);
            Object tag = v.getTag();
            if (tag instanceof String) {
                String digit = (String) tag;
                // Tags of any other length, and untagged or non-String-tagged children, get no
                // listener here.
                if (digit.length() == 1) {  // only single-character tags
                    v.setOnClickListener(new TaggedClickListener(this, digit, 6));
                }
            }
        }
        backspace.setOnClickListener(new ViewClickAction(7, this));

        // Called last so that in CELL mode the first box already shows the primary-coloured cursor
        // outline, because `entered` is empty and `busy` is false.
        refreshDots();
    }

    // ───────────────────────── input ─────────────────────────

    public static void bounceView(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        v.animate().cancel();
        v.setScaleX(0.86f);
        v.setScaleY(0.86f);
        AnimationUtil.startOvershoot(3.0f, v.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(260));
    }

    // ───────────────────────── drawables & dp ─────────────────────────

    public final GradientDrawable makeBoxDrawable(int fill, int stroke, int widthDp) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(14));
        d.setColor(fill);
        d.setStroke(dp(widthDp), stroke);
        return d;
    }
    /**
     * Shrinks position i to 0.6 after `delay` over 110ms, then puts back the empty look and full
     * scale in the end action. Cancelling first lets this replace any animation already running on
     * that view.
     */
    public final void shrinkDot(final int i, long delay) {
        final View dot = dotViews[i];
        dot.animate().cancel();
        dot.animate().scaleX(0.6f).scaleY(0.6f)
                .setStartDelay(delay).setDuration(110)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        if (mode == DOT) dot.setBackground(makeCircleDrawable(colorDefault, false));
                        else { dot.setBackground(makeBoxDrawable(Color.WHITE, colorDefault, 1));
                            ((TextView) dot).setTextColor(colorText); new TaskRunnable(21, dot).run(); }
                        dot.setScaleX(1f); dot.setScaleY(1f);
                    }
                }).start();
    }

    /**
     * With filled false the inside is transparent and only the 2dp outline shows; with filled true
     * the circle is solid.
     */
    public final GradientDrawable makeCircleDrawable(int color, boolean filled) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(filled ? color : Color.TRANSPARENT);
        d.setStroke(dp(2), color);
        return d;
    }

    public final int dp(int v) {
        // Rounds to the nearest pixel. For example, at density 2.75, dp(5) gives 13.75, which
        // rounds to 14.
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    public final void performHaptic(boolean success) {
        int c;
        // CONFIRM and REJECT exist only from API 30 (R). Older devices fall back to CONTEXT_CLICK
        // for success and LONG_PRESS for failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            c = success ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.REJECT;
        else
            c = success ? HapticFeedbackConstants.CONTEXT_CLICK
                    : HapticFeedbackConstants.LONG_PRESS;
        container.performHapticFeedback(c);
    }

    // ───────────────────────── state ─────────────────────────

    public final void refreshDots() {
        // In DOT mode the dots are coloured elsewhere, so this returns without change.
        if (mode != CELL) return; // only CELL mode has boxes to restyle
        for (int i = 0; i < dotCount; i++) {
            TextView box = (TextView) dotViews[i];
            // With "12" entered and busy false, boxes 0 and 1 get a soft fill with a 2dp primary
            // stroke, box 2 gets a white fill with a 2dp primary stroke as the cursor, and boxes 3
            // to 5 get a 1dp default stroke. While busy, box 2 also falls back to the default
            // style.
            if (i < entered.length())
                box.setBackground(makeBoxDrawable(colorSoft, colorPrimary, 2));
            else if (i == entered.length() && !busy)
                box.setBackground(makeBoxDrawable(Color.WHITE, colorPrimary, 2));
            else
                box.setBackground(makeBoxDrawable(Color.WHITE, colorDefault, 1));
        }
    }

    // ───────────────────────── animations ─────────────────────────

    /** Staggered rise-in of the cells and the keypad. */
    public final void animateEntrance() {
        // Cell i starts 18dp low and invisible and rises after 250 + i*55 ms, so the six cells
        // start between 250 and 525ms. The keypad rises from 40dp at 300ms.
        for (int i = 0; i < dotCount; i++) {
            View cell = dotLayouts[i];
            cell.setAlpha(0f);
            cell.setTranslationY(dp(18));
            cell.animate().alpha(1f).translationY(0)
                    .setStartDelay(250 + i * 55L).setDuration(320)
                    .setInterpolator(new OvershootInterpolator(2f)).start();
        }
        keypad.setAlpha(0f);
        keypad.setTranslationY(dp(40));
        keypad.animate().alpha(1f).translationY(0)
                .setStartDelay(300).setDuration(420)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /** Shake and danger colours for a rejected PIN. */
    public final void shakeError() {
        // Stopping the pulse first puts every dot back at translationY 0 before the whole
        // container shakes.
        stopAnimations();
        performHaptic(false);
        for (View d : dotViews) {
            if (mode == DOT) d.setBackground(makeCircleDrawable(colorDanger, true));
            else {
                d.setBackground(makeBoxDrawable(0xFFFDECEA, colorDanger, 2));
                ((TextView) d).setTextColor(colorDanger);
            }
        }
        // The keyframes are in dp converted to pixels: 26, 20, 12 and then 5dp, swinging side to
        // side and ending at 0, all within 520ms.
        float a = dp(1);
        ObjectAnimator shake = ObjectAnimator.ofFloat(container, View.TRANSLATION_X,
                0, 26 * a, -26 * a, 20 * a, -20 * a, 12 * a, -12 * a, 5 * a, 0);
        shake.setDuration(520);
        shake.addListener(new AnimatorCallback(9, this));
        shake.start();
    }

    /**
     * Success sequence, then onDone runs. CELL mode flips each box;
     * DOT mode lifts the dots, rippling out from the middle.
     * formFade (optional) is hidden at once.
     */
    public final void animateSuccess(final View formFade, final Runnable onDone) {
        stopAnimations();
        performHaptic(true);

        // Box i starts its 140ms quarter turn at i*70ms, so the last box starts at 350ms and
        // finishes at 490ms. onDone is posted at 6*70 + 650 = 1070ms.
        if (mode == CELL) {
            // Flip each box around Y, staggered.
            for (int i = 0; i < dotCount; i++) {
                final TextView box = (TextView) dotViews[i];
                box.animate()
                        .rotationY(90f)
                        .setStartDelay(i * 70L)
                        .setDuration(140)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(new DispatchRunnable(this, box, 17))
                        .start();
            }
            handler.postDelayed(onDone, dotCount * 70L + 650L);
            return;
        }

        final View container = this.container;
        // Both the centre of the container and the centre of each cell are in the container's
        // coordinates. They are captured before the lift and passed to ViewExitAnimator.
        final float centerX = container.getWidth() / 2f;
        for (int i = 0; i < dotCount; i++) {
            final View dot = dotLayouts[i];
            float dotCenterX = dot.getLeft() + dot.getWidth() / 2f;
            // the lift ripples out from the middle
            int ripple = Math.round(Math.abs(i - (dotCount - 1) / 2f));
            dotViews[i].setBackground(makeCircleDrawable(colorPrimary, true));
            dot.animate()
                    .translationY(-dp(8)).scaleX(1.25f).scaleY(1.25f)
                    .setStartDelay(ripple * 25L)
                    .setDuration(120)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new ViewExitAnimator(dot, centerX, dotCenterX))
                    .start();
        }
        // When formFade is given it is hidden at once with INVISIBLE, which keeps its layout
        // space, and it becomes the view handed to AnimatedRunnable at 280ms. Otherwise the
        // container is used. onDone runs at 1680ms.
        View exit = formFade != null ? formFade : container;
        if (formFade != null) formFade.setVisibility(View.INVISIBLE);
        handler.postDelayed(new AnimatedRunnable(this, exit, 0), 280);
        handler.postDelayed(onDone, 280 + 700 + 700);
    }

    /** Stop pending timers and animations and drop the overlay. */
    public final void cancelPending() {
        // A null token removes every runnable posted on this handler, including a pending onDone
        // and the runnable posted by reset.
        handler.removeCallbacksAndMessages(null);
        stopAnimations();
        if (overlay != null) {
            if (overlay.animator != null) overlay.animator.cancel();
            if (overlay.host != null) {
                // The overlay is detached from its host's ViewOverlay and its host cleared before
                // the reference is dropped.
                overlay.host.getOverlay().remove(overlay);
                overlay.host = null;
            }
            overlay = null;
        }
    }

    /**
     * Clear the entered PIN and bring the dots visually in line with
     * the empty entry.
     */
    public final void reset() {
        generation++;
        stopAnimations();
        // Undo what the success animation left on the cells.
        for (View cell : dotLayouts) {
            cell.animate().cancel();
            cell.setTranslationX(0f);
            cell.setTranslationY(0f);
            cell.setScaleX(1f);
            cell.setScaleY(1f);
            cell.setAlpha(1f);
        }
        // The dots empty from right to left: position 5 starts at 0ms and position 0 at 225ms.
        for (int i = dotCount - 1; i >= 0; i--) {
            shrinkDot(i, (dotCount - 1 - i) * 45L);
        }
        // The text is cleared at once, while the dots are still shrinking, and the length listener
        // is told 0 immediately.
        entered.setLength(0);
        PinLengthListener l = lengthListener;
        if (l != null) l.onPinLengthChanged(entered.length());
        // Posted at 6*45 + 300 = 570ms, after the last shrink has ended at 225 + 110 = 335ms.
        handler.postDelayed(new TaskRunnable(17, this), dotCount * 45L + 300);
    }

    /** Lock/unlock the keypad while waiting for the server. */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        keypad.animate().alpha(busy ? 0.45f : 1f).setStartDelay(0).setDuration(200).start();
        // Every direct child of the keypad is enabled or disabled together, so taps are ignored
        // while busy.
        for (int i = 0; i < keypad.getChildCount(); i++) keypad.getChildAt(i).setEnabled(!busy);
        // Restyles the boxes so the cursor highlight goes away while busy and comes back when busy
        // ends.
        refreshDots();
    }

    /** Gentle staggered bounce while the server verifies the PIN. */
    public final void startPulse() {
        // Each dot rises 14dp and returns within 560ms, forever, with starts 90ms apart, which
        // gives a travelling wave. The earlier pulse is stopped first so that repeated calls do
        // not pile up animators.
        stopAnimations();
        for (int i = 0; i < dotCount; i++) {
            ObjectAnimator a = ObjectAnimator.ofFloat(dotViews[i], View.TRANSLATION_Y,
                    0, -dp(14), 0);
            a.setDuration(560);
            a.setStartDelay(i * 90L);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setInterpolator(new DecelerateInterpolator());
            a.start();
            animators.add(a);
        }
    }

    public final void stopAnimations() {
        // Cancelling leaves each view wherever it was mid-bounce, so the translation is also set
        // back to 0 below.
        for (Animator a : animators) {
            a.cancel();
        }
        animators.clear();
        for (View d : dotViews) {
            if (d != null) d.setTranslationY(0);
        }
    }
}
