/*
 * Runnable that sets a TextView's text and animates it into place. It touches the view directly,
 * so it has to run on the UI thread.
 */
package unnamed;

import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.PinSetupActivity;

/**
 * Mengganti teks label lalu menggesernya masuk dengan animasi.
 */
public final class TextSlideRunnable implements Runnable {
    public final int kind;
    public final TextView view;
    public final String text;
    public final float offsetX;

    public TextSlideRunnable(TextView view, String text, float offsetX, int kind) {
        this.kind = kind;
        this.view = view;
        this.text = text;
        this.offsetX = offsetX;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                view.setText(text);
                // The view starts offsetX pixels left of its rest position, e.g. at -40 for
                // offsetX 40. Over 260 ms, translation returns to 0 and alpha reaches 1, and
                // AnimationUtil.startOvershoot starts the animation with 1.5.
                view.setTranslationX(-offsetX);
                ViewPropertyAnimator animate = view.animate().translationX(0).alpha(1).setDuration(260);
                AnimationUtil.startOvershoot(1.5f, animate);
                return;
            }
            default: {
                view.setText(text);
                view.setTranslationX(-offsetX);
                ViewPropertyAnimator animate = view.animate().translationX(0).alpha(1).setDuration(260);
                AnimationUtil.startOvershoot(1.5f, animate);
            }
        }
    }
}
