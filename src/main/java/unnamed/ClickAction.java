/*
 * Handles the registration screen's buttons by kind: kind 0 submits the form, and any other kind
 * returns to log-in.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.RegisterActivity;

/**
 * RegisterActivity clicks: kind 0 submits, kind 1 goes to the log-in screen.
 */
public final class ClickAction implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int kind;

    public ClickAction(RegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.submit();
            return;
        }
        // CLEAR_TOP drops screens above an existing log-in screen, and the reversed slide makes
        // the change play as a move back.
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
