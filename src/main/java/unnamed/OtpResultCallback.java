/*
 * Handles the reply to the reset-mode code check for OtpActivity. Both outcomes drop the reply if
 * the activity is closing and unlock verification. Success then shows a green status and schedules
 * the next step, while a failure shows the error on the pad.
 */
package unnamed;

import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.R;

/**
 * Reply to the reset-mode code check: on success the server sends the temporary PIN and
 * TaskRunnable 16 opens PinSetupActivity in reset mode; otherwise the pad shows the error.
 */
public final class OtpResultCallback implements Callback {
    public final OtpActivity owner;

    public OtpResultCallback(OtpActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        OtpActivity activity = owner;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Unlocked on both paths so another code can be entered.
        activity.verificationLocked = false;
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (ToastUtils.isSuccess(body)) {
            activity.pinInput.stopAnimations();
            CacheUtils.showStatus(activity.statusText, "Kode benar, PIN sementara dikirim ke WhatsApp",
                    activity.getColor(R.color.green_primary));
            // The 700 ms delay lets the status be read before TaskRunnable 16, given this
            // callback, moves on.
            activity.statusText.postDelayed(new TaskRunnable(16, this), 700L);
            return;
        }
        activity.showError(ToastUtils.errorMessage(body));
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        OtpActivity activity = owner;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.verificationLocked = false;
        activity.showError(ToastUtils.describeError(error));
    }
}
