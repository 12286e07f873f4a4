package unnamed;

import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.R;

/**
 * Where a fingerprint result goes. Kind 25: LoginPinActivity, which logs in with the decrypted
 * PIN. Kind 26: the profile tab turning fingerprint log-in on for pin and phone.
 */
public final class BiometricCallback {
    public final int kind;
    public final Object target;
    public String pin;
    public String phone;

    public BiometricCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Any kind but 25 is taken as the profile tab. Results can arrive after the screen closed, so
     * a finishing or detached target is skipped.
     */
    public final void onAuthenticated(String decryptedPin) {
        if (kind == 25) {
            LoginPinActivity activity = (LoginPinActivity) target;
            // A null PIN, as sent after enabling, never reaches submitPin.
            if (!activity.isFinishing() && decryptedPin != null) activity.submitPin(decryptedPin);
            return;
        }
        ProfileFragment fragment = (ProfileFragment) target;
        if (fragment.isAdded()) {
            ToastUtils.showToast(fragment.requireContext(), "Masuk dengan sidik jari aktif");
            fragment.refreshFingerprintState();
        }
    }

    /** A null message only brings the screen back to its state without a notice. */
    public final void showMessage(String message) {
        if (kind == 25) {
            LoginPinActivity activity = (LoginPinActivity) target;
            if (message != null && !activity.isFinishing()) {
                CacheUtils.showError(activity.statusText, message, activity.getColor(R.color.danger));
            }
            return;
        }
        ProfileFragment fragment = (ProfileFragment) target;
        if (!fragment.isAdded()) return;
        if (message != null) ToastUtils.showToast(fragment.requireContext(), message);
        // The switch state is refreshed even without a message, so a cancelled prompt leaves it
        // accurate.
        fragment.refreshFingerprintState();
    }
}
