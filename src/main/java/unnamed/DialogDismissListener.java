package unnamed;

import android.animation.Animator;
import android.content.DialogInterface;

import com.customer.basmalah.MainActivity;

import java.util.ArrayList;

/**
 * Sign-in choice dialog gone: its animators stop and MainActivity may open a new one.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final ArrayList<Animator> animators;

    public DialogDismissListener(MainActivity activity, ArrayList<Animator> animators, int kind) {
        this.activity = activity;
        this.animators = animators;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        for (Animator animator : animators) animator.cancel();
        animators.clear();
        if (activity.dialog == dialog) activity.dialog = null;
    }
}
