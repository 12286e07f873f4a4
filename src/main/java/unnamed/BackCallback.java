package unnamed;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.R;

/**
 * Back on ChangePinActivity steps back one step, and leaves the screen from the first one.
 */
public final class BackCallback extends BackHandler {
    public final ChangePinActivity activity;

    public BackCallback(ChangePinActivity activity, int kind) {
        // Enabled from the start.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // Ignored while the success animation leads out of the screen.
        if (activity.pinChanged) return;
        // Step 3 goes back to 2, step 2 to 1; from step 1 the screen closes.
        if (activity.step > 1) {
            activity.setStep(activity.step - 1, false);
            return;
        }
        activity.finish();
        // The reverse of the opening slide.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
