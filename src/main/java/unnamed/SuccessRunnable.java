package unnamed;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.R;

/**
 * Ends ChangePinActivity after its success animation; with fingerprint log-in on, says that it
 * stays on for the new PIN.
 */
public final class SuccessRunnable implements Runnable {
    public final ChangePinActivity activity;
    public final boolean biometric;

    public SuccessRunnable(ChangePinActivity activity, boolean biometric) {
        this.activity = activity;
        this.biometric = biometric;
    }

    @Override
    public final void run() {
        // If the activity is already finishing, it neither shows a toast nor finishes twice.
        if (activity.isFinishing()) return;
        if (biometric) {
            ToastUtils.showToast(activity, "Masuk dengan sidik jari tetap aktif");
        }
        activity.finish();
        // The slide runs in reverse of the forward transition.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
