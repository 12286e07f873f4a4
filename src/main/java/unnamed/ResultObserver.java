package unnamed;

import com.customer.basmalah.PinSetupActivity;

/**
 * Back on PinSetupActivity: from the confirmation step it returns to the first entry, otherwise it
 * leaves the screen.
 */
public final class ResultObserver extends BackHandler {
    public final PinSetupActivity activity;

    public ResultObserver(PinSetupActivity activity, int kind) {
        // true registers the handler enabled from the start.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // Once the PIN is set, back presses are swallowed.
        if (activity.completed) return;
        // Only the confirmation step (3) steps back; every other step closes the screen.
        if (activity.currentStep == 3) {
            activity.transitionToStep(2, false);
        } else {
            activity.finish();
        }
    }
}
