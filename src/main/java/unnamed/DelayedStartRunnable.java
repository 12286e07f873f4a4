package unnamed;

import com.customer.basmalah.LoginPinActivity;

/**
 * Starts the fingerprint prompt a moment after LoginPinActivity opens.
 */
public final class DelayedStartRunnable implements Runnable {
    public final LoginPinActivity activity;

    public DelayedStartRunnable(LoginPinActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startFingerprintAuth();
    }
}
