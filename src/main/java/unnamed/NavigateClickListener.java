/*
 * Click handler for the login screen, chosen by kind: 0 calls continueToPin, and any other kind
 * opens RegisterActivity with a slide transition, leaving the login screen open behind it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.RegisterActivity;

/**
 * LoginActivity clicks: kind 0 continues to the PIN screen, kind 1 opens registration.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public NavigateClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.continueToPin();
            return;
        }
        // Every kind other than 0 ends here, not just 1.
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
