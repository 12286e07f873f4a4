/*
 * Click handler for the sign-in choice dialog shown over MainActivity: it closes the dialog, then
 * opens registration or login with a slide transition, without finishing MainActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.RegisterActivity;

/**
 * Sign-in choice dialog: kind 0 registers, kind 1 logs in.
 */
public final class AuthNavigationListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public AuthNavigationListener(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.isShowing()) dialog.dismiss();
        // Only kind 0 opens RegisterActivity; any other value opens LoginActivity.
        activity.startActivity(new Intent(activity, kind == 0 ? RegisterActivity.class : LoginActivity.class));
        // This must come right after startActivity so the slide animation applies to that
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
