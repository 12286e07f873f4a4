/*
 * Draws a white bar whose top edge dips into a rounded notch under one of five equal-width slots,
 * with a floating circle and icon over the chosen slot. init inflates the layout, wires the five
 * item views and their clicks, and each click goes through selectTab. selectTab either snaps or
 * runs a ValueAnimator, and both paths finish in positionActiveCircle and updateItemStates. onDraw
 * rebuilds the notch from the shared activeCenterX and iconScale, so any change to them needs an
 * invalidate. After a tab change the host activity is told, and tabs past the first are gated on a
 * session token.
 */
package com.customer.basmalah;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BottomNavAnimationUpdater;
import unnamed.TabSelectedListener;
import unnamed.TabSelectListener;
import unnamed.TaskRunnable;

/**
 * Custom bottom navigation: a white bar with a curved notch under the selected tab.
 */
public class CurvedBottomNavigationView extends FrameLayout {

    /**
     * Used only by onDraw to fill the bar; init gives it white fill and a shadow layer.
     */
    public final Paint  fillPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and reset on every onDraw rather than allocated per frame.
     */
    public final Path   curvePath  = new Path();
    /**
     * Centre x in pixels of the notch and circle; values of zero or less mean "not computed yet",
     * which onDraw fills in and which makes selectTab snap instead of animate.
     */
    public float   activeCenterX  = 0f;
    /**
     * Multiplies the notch depth in onDraw; selectTab sets it back to 1 when a change finishes.
     */
    public float   iconScale      = 1f;
    public int     selectedPosition    = 0;
    public boolean tabsLocked     = false;

    public ValueAnimator animator;
    public FrameLayout activeCircle;
    public ImageView   activeIcon;
    /**
     * The three arrays are indexed by tab position 0 to 4 and filled in init; an entry is null if
     * the layout lacks that id, and every loop checks for this.
     */
    public final ImageView[] itemIcons     = new ImageView[5];
    public final TextView[]  itemLabels    = new TextView[5];
    public final View[]      itemContainers = new View[5];
    public TabSelectedListener onTabSelectedListener;
    /**
     * Indexed by tab position in setActiveIcon; entry 0 keeps its own colours there.
     */
    public static final int[] ICONS = {
            R.drawable.ic_bpoin_b_plain,
            R.drawable.ic_nav_event,
            R.drawable.ic_nav_qr,
            R.drawable.ic_nav_history,
            R.drawable.ic_profile
    };

    /**
     * Each constructor calls init after super, so the layout is inflated however the view is
     * created.
     */
    public CurvedBottomNavigationView(Context ctx) { super(ctx); init(ctx); }
    public CurvedBottomNavigationView(Context ctx, AttributeSet attrs) { super(ctx, attrs); init(ctx); }
    public CurvedBottomNavigationView(Context ctx, AttributeSet attrs, int defStyleAttr) { super(ctx, attrs, defStyleAttr); init(ctx); }

    // ── Init ─────────────────────────────────────────────────────────────────

    public final void init(Context ctx) {
        // FrameLayout normally skips onDraw, so this is needed for the bar to be painted; with
        // clipping off, the circle can float above the bar and labels can hang outside their
        // items.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        // Paint the white pill shape.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // Subtle shadow offset upward, behind the white pill.
        fillPaint.setShadowLayer(dpToPx(12), 0, -dpToPx(2), 0x26000000); // 15% black shadow

        // Software layer below API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28 hardware rendering does not draw setShadowLayer on shapes, so the view
            // is drawn in software to keep the bar's shadow.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // attachToRoot is true, so the inflated children sit inside this view and the findViewById
        // calls below resolve against them.
        LayoutInflater.from(ctx).inflate(R.layout.layout_curved_bottom_nav, this, true);

        activeCircle = findViewById(R.id.activeCircle);
        activeIcon   = findViewById(R.id.activeIcon);
        // The outline shadow colour setters exist only from API 28; they tint the circle's
        // elevation shadow green.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int active = ctx.getColor(R.color.green_primary);
            activeCircle.setOutlineSpotShadowColor(active);
            activeCircle.setOutlineAmbientShadowColor(active);
        }
        View itemContainer = findViewById(R.id.itemContainer);
        if (itemContainer instanceof ViewGroup) {
            ((ViewGroup) itemContainer).setClipChildren(false);
            ((ViewGroup) itemContainer).setClipToPadding(false);
        }

        int[] btnIds = {R.id.btnNav0, R.id.btnNav1, R.id.btnNav2, R.id.btnNav3, R.id.btnNav4};
        int[] imgIds = {R.id.imgNav0, R.id.imgNav1, R.id.imgNav2, R.id.imgNav3, R.id.imgNav4};
        int[] txtIds = {R.id.txtNav0, R.id.txtNav1, R.id.txtNav2, R.id.txtNav3, R.id.txtNav4};

        for (int i = 0; i < 5; i++) {
            itemContainers[i] = findViewById(btnIds[i]);
            itemIcons[i]      = findViewById(imgIds[i]);
            itemLabels[i]     = findViewById(txtIds[i]);

            if (itemContainers[i] instanceof ViewGroup) {
                ((ViewGroup) itemContainers[i]).setClipChildren(false);
                ((ViewGroup) itemContainers[i]).setClipToPadding(false);
            }

            // The label is measured with no limits so its height is known before layout, and the
            // margins then cancel its height. At density 2 with a 40 px label: top margin -6,
            // bottom margin -(40 - 6) = -34, so -6 + 40 - 34 = 0 and the label takes no vertical
            // space, which keeps icons from shifting when labels fade in.
            if (itemLabels[i] != null && itemLabels[i].getLayoutParams() instanceof MarginLayoutParams) {
                itemLabels[i].setVisibility(View.VISIBLE);
                itemLabels[i].measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
                MarginLayoutParams labelParams = (MarginLayoutParams) itemLabels[i].getLayoutParams();
                labelParams.topMargin = -dpToPx(3);
                labelParams.bottomMargin = -(itemLabels[i].getMeasuredHeight() + labelParams.topMargin);
                itemLabels[i].setLayoutParams(labelParams);
            }

            // A final copy of the loop index for the click lambda.
            final int position = i;
            if (itemContainers[i] != null) {
                itemContainers[i].setOnClickListener(v -> selectTab(position, true));
            }
        }
    }

    // ── Public API ────────────────────────────────────────────────────────────

    public void setOnTabSelectedListener(TabSelectedListener l) { onTabSelectedListener = l; }
    public void setTabsLocked(boolean locked) { tabsLocked = locked; }
    public int  getSelectedPosition() { return selectedPosition; }

    public final void selectTab(int position, boolean animate) {
        // Positions outside 0 to 4 are ignored without effect.
        if (position < 0 || position >= 5) return;
        // Before layout the width is zero and every centre would come out as 0. The call is
        // reposted until the view is measured; selectedPosition changes only then, so the
        // reposted call still sees the change and tells the host.
        if (getWidth() <= 0) {
            post(() -> selectTab(position, animate));
            return;
        }
        int previousPosition = selectedPosition;
        selectedPosition = position;

        // Centre of the chosen slot: with width 1080 each slot is 216 px, so position 2 gives 216
        // × 2.5 = 540.
        float targetCX = getWidth() / 5f * (position + 0.5f);
        // ValueAnimator.cancel also fires onAnimationEnd, so the old animation snaps activeCenterX
        // to its own target first, and startCX below reads that value.
        if (animator != null && animator.isRunning()) animator.cancel();

        // Animates only when a start centre is known and the tab actually changes; every other
        // case takes the snap branch.
        if (animate && activeCenterX > 0f && previousPosition != position) {
            float startCX = activeCenterX;
            float lift = dpToPx(6);
            float rise = dpToPx(14);
            PathInterpolator move = new PathInterpolator(0.20f, 0f, 0f, 1f);
            PathInterpolator fade = new PathInterpolator(0.40f, 0f, 0.20f, 1f);
            OvershootInterpolator settle = new OvershootInterpolator(1.1f);
            // 520 ms for a neighbouring tab, plus 30 ms per extra step, capped at 620 ms; a jump
            // from 0 to 4 gives 3 × 30 + 520 = 610 ms.
            long dur = Math.min((Math.abs(position - previousPosition) - 1) * 30L + 520L, 620L);

            activeIcon.animate().cancel();
            activeIcon.setRotation(0f);
            float iconStartAlpha = activeIcon.getAlpha();
            float iconStartScale = activeIcon.getScaleX();
            // A one-element array, passed to the update listener as a mutable holder.
            boolean[] activeRemoved = new boolean[]{false};

            float[] startAlpha = new float[5];
            float[] startY = new float[5];
            float[] startScale = new float[5];
            float[] endAlpha = new float[5];
            float[] endY = new float[5];
            float[] endScale = new float[5];

            // Records each icon's current alpha, translation and scale as the start and sets the
            // end: the chosen icon fades to 0, rises 14 dp and shrinks to 0.55, the same resting
            // state updateItemStates sets, so the final snap does not jump.
            for (int i = 0; i < 5; i++) {
                if (itemIcons[i] == null) continue;
                itemIcons[i].animate().cancel();
                itemIcons[i].setColorFilter(0xFF98A19B);
                startAlpha[i] = itemIcons[i].getAlpha();
                startY[i] = itemIcons[i].getTranslationY();
                startScale[i] = itemIcons[i].getScaleX();
                boolean selected = i == position;
                endAlpha[i] = selected ? 0f : 1f;
                endY[i] = selected ? -rise : 0f;
                endScale[i] = selected ? 0.55f : 1f;
            }

            int active = getContext().getColor(R.color.green_primary);
            float[] labelStart = new float[5];

            // All labels turn green and their current alpha is recorded; which label ends visible
            // is set by updateItemStates.
            for (int i = 0; i < 5; i++) {
                if (itemLabels[i] == null) continue;
                itemLabels[i].animate().cancel();
                itemLabels[i].setTextColor(active);
                labelStart[i] = itemLabels[i].getAlpha();
            }

            float labelOffset = dpToPx(5);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(dur);
            animator.addUpdateListener(new BottomNavAnimationUpdater(this, move, fade, startCX, targetCX, lift,
                    iconStartAlpha, iconStartScale, activeRemoved, position, settle,
                    startAlpha, endAlpha, startY, endY, startScale, endScale, labelStart, labelOffset));
            // Runs on both normal end and cancel, so the bar always settles at targetCX with the
            // circle at rest.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator anim) {
                    activeCenterX = targetCX;
                    iconScale     = 1f;
                    activeCircle.setTranslationY(0f);
                    activeCircle.setScaleX(1f);
                    activeCircle.setScaleY(1f);
                    positionActiveCircle(activeCenterX);
                    updateItemStates(position);
                    invalidate();
                }
            });
            animator.start();
        } else {
            // Snap path: the same final state as the end listener, applied at once.
            activeCenterX = targetCX;
            iconScale     = 1f;
            if (activeCircle != null) {
                activeCircle.setTranslationY(0f);
                activeCircle.setScaleX(1f);
                activeCircle.setScaleY(1f);
            }
            positionActiveCircle(activeCenterX);
            updateItemStates(position);
            invalidate();
        }

        // The host is told right away, even while the animation runs, and not at all when the same
        // tab is chosen again.
        if (onTabSelectedListener != null && previousPosition != position) {
            // The listener is assumed to be a TabSelectListener wrapping a MainActivity. Any other
            // listener type fails this cast.
            MainActivity host = (MainActivity) ((TabSelectListener) onTabSelectedListener).target;
            // Tabs other than the first are only opened when the session check passes.
            if (position != 0 && !host.session.hasToken()) {
                host.handler.post(new TaskRunnable(14, host));
                return;
            }
            host.showTab(position);
        }
    }
    public final void positionActiveCircle(float centerX) {
        if (activeCircle == null) return;
        // Falls back to 52 dp while the circle has no width yet; the translation puts its centre
        // on centerX, e.g. centre 540 with width 104 gives 488.
        int size = activeCircle.getWidth() > 0 ? activeCircle.getWidth() : dpToPx(52);
        activeCircle.setTranslationX(centerX - size / 2f);
    }

    /**
     * The parameter, not the field, picks the selected tab; this sets every icon, label and the
     * active icon to their resting values and cancels their view animations.
     */
    public final void updateItemStates(int selectedPosition) {
        int active   = getContext().getColor(R.color.green_primary);
        int inactive = 0xFF98A19B;

        if (activeIcon != null) {
            activeIcon.animate().cancel();
            setActiveIcon(selectedPosition);
            activeIcon.setAlpha(1f);
            activeIcon.setScaleX(1f);
            activeIcon.setScaleY(1f);
            activeIcon.setRotation(0f);
        }

        for (int i = 0; i < 5; i++) {
            boolean sel = (i == selectedPosition);
            ImageView icon  = itemIcons[i];
            TextView  label = itemLabels[i];

            if (icon != null) {
                icon.animate().cancel();
                icon.setColorFilter(inactive);
                icon.setAlpha(sel ? 0f : 1f);
                // The 14 dp lift and 0.55 scale match the rise and end scale used in selectTab.
                icon.setTranslationY(sel ? -dpToPx(14) : 0f);
                icon.setScaleX(sel ? 0.55f : 1f);
                icon.setScaleY(sel ? 0.55f : 1f);
            }
            if (label != null) {
                label.animate().cancel();
                label.setTextColor(active);
                // Only the selected label is visible; the others stay green but fully transparent.
                label.setAlpha(sel ? 1f : 0f);
                label.setTranslationY(0f);
            }
        }
    }

    public final void setActiveIcon(int position) {
        activeIcon.setImageResource(ICONS[position]);
        if (position == 0) {
            // Preserve raw logo colors.
            activeIcon.clearColorFilter();
        } else {
            activeIcon.setColorFilter(Color.WHITE);
        }
    }

    // ── Draw the white pill ───────────────────────────────────────────────────
    @Override
    public final void onDraw(Canvas canvas) {
        // Notch geometry at density 2: the top edge is at y = 36, the notch spans centre ± (58 +
        // 14) = ±72 px, and its bottom is at 36 + 76 = 112 px when iconScale is 1.
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) { super.onDraw(canvas); return; }

        // Covers a draw that happens before selectTab or onSizeChanged has set the centre.
        if (activeCenterX <= 0f) {
            activeCenterX = w / 5f * (selectedPosition + 0.5f);
        }

        float nLeft   = dpToPx(18);
        float nRadius = dpToPx(29);
        float nGap    = dpToPx(7);
        float nDepth  = dpToPx(38) * iconScale;

        float notchL = activeCenterX - nRadius - nGap;
        float notchR = activeCenterX + nRadius + nGap;

        // Pill top starts at nLeft (below the floating icon).
        // The path spans the full width from x=0 to x=w.
        Path p = curvePath;
        p.reset();
        p.moveTo(0, nLeft);
        // When the notch would start left of the view, the flat segment is kept at zero length.
        if (notchL > 0) {
            p.lineTo(notchL, nLeft);
        } else {
            p.lineTo(0, nLeft);
        }

        // Four cubics: a shoulder from the flat top into the left wall, down to the lowest point
        // under the centre, a mirrored curve up the right wall, and a shoulder back out to the
        // flat top.
        float cpL = notchL + nGap * 0.5f;
        p.cubicTo(cpL, nLeft, activeCenterX - nRadius, nLeft + nGap * 0.5f,
                activeCenterX - nRadius, nLeft + nGap);
        p.cubicTo(activeCenterX - nRadius, nLeft + nDepth * 0.7f,
                activeCenterX - nRadius * 0.5f, nLeft + nDepth,
                activeCenterX, nLeft + nDepth);
        p.cubicTo(activeCenterX + nRadius * 0.5f, nLeft + nDepth,
                activeCenterX + nRadius, nLeft + nDepth * 0.7f,
                activeCenterX + nRadius, nLeft + nGap);
        p.cubicTo(activeCenterX + nRadius, nLeft + nGap * 0.5f,
                notchR - nGap * 0.5f, nLeft, Math.min(w, notchR), nLeft);

        // The outline then runs down the right edge, across the bottom and back up, so everything
        // below the top edge is filled except the notch.
        p.lineTo(w, nLeft);
        p.lineTo(w, h);
        p.lineTo(0, h);
        p.close();

        // Children are drawn after onDraw, so the bar sits beneath the circle and the items.
        canvas.drawPath(p, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (w > 0) {
            // A new size recomputes the centre for the current width and drops any x left from an
            // animation.
            activeCenterX = w / 5f * (selectedPosition + 0.5f);
            positionActiveCircle(activeCenterX);
            updateItemStates(selectedPosition);
            invalidate();
        }
    }

    /**
     * The result is truncated: 29 dp at density 2.625 is 76.125, which gives 76 px.
     */
    public final int dpToPx(int dp) {
        float d = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * d);
    }
}
