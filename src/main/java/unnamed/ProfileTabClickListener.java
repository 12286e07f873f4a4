package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.R;

/**
 * Profile tab buttons: kind 0 edits the profile, 1 changes the PIN, 2 asks before logging out
 * (DispatchRunnable 19 does the log-out).
 */
public final class ProfileTabClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileTabClickListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.isAdded()) return;
        if (kind == 0 || kind == 1) {
            fragment.startActivity(new Intent(fragment.requireContext(),
                    kind == 0 ? EditProfileActivity.class : ChangePinActivity.class));
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        if (fragment.dialog != null && fragment.dialog.isShowing()) return;
        Dialog[] holder = new Dialog[1];
        holder[0] = new AlertDialog.Builder(fragment.requireContext())
                .setTitle("Keluar dari Bpoin?")
                .setMessage("Kamu perlu masuk lagi dengan PIN untuk memakai fitur member.")
                .setNegativeButton("Batal", null)
                .setPositiveButton("Keluar", (d, which) -> new DispatchRunnable(fragment, holder[0], 19).run())
                .create();
        fragment.dialog = holder[0];
        holder[0].show();
    }
}
