package unnamed;

import android.app.Activity;
import android.view.View;

import com.customer.basmalah.PinSetupActivity;

/**
 * Clicks: (0, activity) closes the promo calendar; (PIN setup, 0) the check button goes on to
 * confirming the PIN, (PIN setup, 1) back goes from confirming to entering, else closes; (9,
 * picker) the status line retries a failed load.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fills the same fields as the other constructor, with the arguments in the opposite order.
     */
    public ClickListener(PinSetupActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof PinSetupActivity) {
            PinSetupActivity activity = (PinSetupActivity) target;
            if (kind == 0) {
                // Without an entered PIN the check button does nothing.
                if (activity.newPin != null) activity.transitionToStep(3, true);
            } else if (activity.currentStep == 3) {
                activity.transitionToStep(2, false);
            } else {
                activity.finish();
            }
            return;
        }
        if (kind == 9) {
            SearchablePickerDialog picker = (SearchablePickerDialog) target;
            // Retries only when no request is pending, a loader exists and nothing has loaded yet,
            // so taps never start a second request.
            if (picker.pendingRequest == null && picker.loader != null && picker.allItems.isEmpty()) picker.loadItems();
            return;
        }
        ((Activity) target).finish();
    }
}
