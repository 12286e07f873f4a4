/*
 * Runs the splash screen's intro sequence, unless the activity is already finishing. Every
 * animation is started in this one call and staggered only through start delays, from the intro
 * view at once to the reveal at 1965 ms. Views are looked up by id on the activity, so the layout
 * must contain the letter group and word views, and the accent array must hold at least three
 * views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.customer.basmalah.R;
import com.customer.basmalah.SplashActivity;

public final class SplashAnimator implements Runnable {
	public final SplashActivity activity;
	public final View introView;
	public final ViewGroup headerGroup;
	public final View revealView;
	public final View[] accentViews;

	public SplashAnimator(SplashActivity splashActivity, View introView, ViewGroup headerGroup, View revealView, View[] accentViews) {
		this.activity = splashActivity;
		this.introView = introView;
		this.headerGroup = headerGroup;
		this.revealView = revealView;
		this.accentViews = accentViews;
	}

	@Override
	public final void run() {
		if (!this.activity.isFinishing()) {
			// Display density converts the dp offsets to pixels; at density 3 the -90 offset
			// becomes -270.
			float density = this.activity.getResources().getDisplayMetrics().density;
			this.introView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(700).setInterpolator(new OvershootInterpolator(1.3f)).start();
			View childAt = this.headerGroup.getChildAt(0);
			childAt.setPivotX(((float) childAt.getWidth()) / 2.0f);
			SplashActivity.animateDrop(childAt, 550, density * -90.0f, -30.0f, 380);
			ViewGroup poinGroup = (ViewGroup) this.activity.findViewById(R.id.splashPoin);
			float[] rotations = new float[]{-8.0f, 6.0f, -6.0f, 8.0f};
			// Letter drops are staggered 95 ms apart from 930 ms, so the third child (i = 2)
			// starts at 1120 ms; rotations cycle through the four values by i % 4.
			for (int i = 0; i < poinGroup.getChildCount(); i++) {
				TextView textView = (TextView) poinGroup.getChildAt(i);
				Layout layout = textView.getLayout();
				// Before layout the TextView has no Layout and its pivot is left unchanged;
				// otherwise the pivot sits midway between character offsets i + 1 and i + 2,
				// shifted by the left padding.
				if (layout != null) {
					textView.setPivotX(((layout.getPrimaryHorizontal(i + 1) + layout.getPrimaryHorizontal(i + 2)) / 2.0f) + ((float) textView.getTotalPaddingLeft()));
				}
				SplashActivity.animateDrop(textView, (long) ((i * 95) + 930), density * -48.0f, rotations[i % 4], 300);
			}
			View wordView = this.activity.findViewById(R.id.splashWord);
			wordView.animate().scaleX(1.05f).scaleY(1.05f).setStartDelay(1765).setDuration(220).setInterpolator(new DecelerateInterpolator()).withEndAction(new ViewEndAction(wordView, 2)).start();
			// Only the first three accent views are animated; each set starts 180 ms after the
			// previous one, at 1865, 2045 and 2225 ms.
			for (int i = 0; i < 3; i++) {
				View view = this.accentViews[i];
				ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f})});
				scaleIn.setDuration(420);
				scaleIn.setInterpolator(new OvershootInterpolator(2.0f));
				ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{0.0f, 180.0f});
				long startDelay = (long) ((i * 180) + 1865);
				rotate.setDuration(2000);
				rotate.setInterpolator(new DecelerateInterpolator());
				ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0f, 0.35f, 1.0f});
				pulse.setDuration(700);
				pulse.setStartDelay(420);
				// One repeat plays the dip twice, so the pulse ends at 420 + 2 × 700 = 1820 ms
				// into the set, just before the fade-out starts at 1900 ms.
				pulse.setRepeatCount(1);
				pulse.setInterpolator(new AccelerateDecelerateInterpolator());
				ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f, 0.6f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f, 0.6f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{1.0f, 0.0f})});
				fadeOut.setDuration(450);
				fadeOut.setStartDelay(1900);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(new Animator[]{scaleIn, rotate, pulse, fadeOut});
				animatorSet.setStartDelay(startDelay);
				animatorSet.start();
			}
			View revealView = this.revealView;
			// The size is read once here and handed to the update listener, so a view that is not
			// yet laid out passes zeros.
			int width = revealView.getWidth();
			int height = revealView.getHeight();
			// The view starts clipped to zero width at full height, slightly transparent and
			// shifted 24 dp left; the animated fraction goes to ClipRevealListener on each frame.
			revealView.setClipBounds(new Rect(0, 0, 0, height));
			revealView.setAlpha(0.9f);
			revealView.setTranslationX((-24.0f) * density);
			ValueAnimator reveal = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
			reveal.setDuration(900);
			reveal.setStartDelay(1965);
			reveal.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
			reveal.addUpdateListener(new ClipRevealListener(revealView, width, height, density));
			reveal.addListener(new ViewAnimatorListener(11, revealView));
			reveal.start();
		}
	}
}
