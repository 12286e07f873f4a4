package unnamed;

import android.view.View;

import com.customer.basmalah.ForgotPinActivity;

/**
 * ForgotPinActivity clicks: kind 0 sends the OTP, kind 1 goes back.
 */
public final class ForgotPinClickListener implements View.OnClickListener {
    public final ForgotPinActivity activity;
    public final int kind;

    public ForgotPinClickListener(ForgotPinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.sendOtp();
        } else {
            activity.finish();
        }
    }
}
