package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.customer.basmalah.MainActivity;
import com.customer.basmalah.R;

import java.util.ArrayList;

/**
 * Sign-in choice dialog entrance: the dim fades in, the card pops up and the register button
 * pulses gently; the running animators go into the shared list for the dismiss listener.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final View dimView;
    public final ArrayList<Animator> animators;

    public DialogShowListener(MainActivity activity, View dimView, ArrayList<Animator> animators, int kind) {
        this.activity = activity;
        this.dimView = dimView;
        this.animators = animators;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        float density = activity.getResources().getDisplayMetrics().density;
        dimView.setAlpha(0f);
        dimView.animate().alpha(1f).setDuration(200L).start();
        View card = dimView.findViewById(R.id.authCard);
        card.setAlpha(0f);
        card.setScaleX(0.9f);
        card.setScaleY(0.9f);
        card.setTranslationY(24 * density);
        card.animate().alpha(1f).scaleX(1f).scaleY(1f).translationY(0f).setStartDelay(60L).setDuration(360L)
                .setInterpolator(new OvershootInterpolator(1.4f)).start();
        View register = dimView.findViewById(R.id.btnDialogRegister);
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(register,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.03f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.03f, 1f));
        pulse.setDuration(1400L);
        pulse.setStartDelay(600L);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new DecelerateInterpolator());
        pulse.start();
        animators.add(pulse);
    }
}
