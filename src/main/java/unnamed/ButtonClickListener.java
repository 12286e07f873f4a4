/*
 * Routes the PIN log-in screen's button clicks by the kind fixed at construction. The kinds either
 * close the screen, open the forgot-PIN screen for the current phone, return to phone entry, or
 * start the fingerprint prompt.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.customer.basmalah.ForgotPinActivity;
import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.R;

/**
 * LoginPinActivity clicks: 0 back, 1 forgot PIN, 2 change number, 3 fingerprint.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final LoginPinActivity activity;
    public final int kind;

    public ButtonClickListener(LoginPinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The forgot-PIN screen receives the phone this screen holds, under extra_phone.
                activity.startActivity(new Intent(activity, ForgotPinActivity.class)
                        .putExtra("extra_phone", activity.phone));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            case 2:
                // The phone screen reopens empty instead of prefilled with the saved number.
                activity.startActivity(new Intent(activity, LoginActivity.class)
                        .putExtra("extra_change_number", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // With CLEAR_TOP, screens above an existing log-in screen are dropped, and
                // finishing here leaves that screen in this one's place.
                activity.finish();
                return;
            // Any kind other than 0, 1 or 2 starts fingerprint log-in, not only kind 3.
            default:
                activity.startFingerprintAuth();
        }
    }
}
