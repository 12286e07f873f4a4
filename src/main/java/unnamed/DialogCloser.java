package unnamed;

import android.app.Dialog;
import android.view.View;

import com.customer.basmalah.MainActivity;

/**
 * Closes the sign-in choice dialog after its card shrinks and fades.
 */
public final class DialogCloser implements Runnable {
    public final MainActivity activity;
    public final Dialog dialog;
    public final View card;

    public DialogCloser(MainActivity activity, Dialog dialog, View card) {
        this.activity = activity;
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void run() {
        card.animate().cancel();
        card.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(180L)
                .withEndAction(this::dismiss).start();
    }

    public final void dismiss() {
        if (dialog.isShowing() && !activity.isFinishing()) dialog.dismiss();
    }
}
