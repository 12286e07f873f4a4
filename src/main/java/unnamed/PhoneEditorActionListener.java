package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.customer.basmalah.ForgotPinActivity;
import com.customer.basmalah.LoginActivity;

/**
 * The keyboard's done/send action on a phone field: kind 0 sends the forgot-PIN OTP, kind 1
 * continues from the log-in phone to the PIN.
 */
public final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final Object activity;
    public final int kind;

    public PhoneEditorActionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEND
                && actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        if (kind == 0) {
            ((ForgotPinActivity) activity).sendOtp();
        } else {
            ((LoginActivity) activity).continueToPin();
        }
        return true;
    }
}
