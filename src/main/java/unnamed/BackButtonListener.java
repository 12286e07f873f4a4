package unnamed;

import android.content.DialogInterface;

import com.customer.basmalah.RewardActivity;

/**
 * The only button of the "reward already taken" dialog: closes the reward screen.
 */
public final class BackButtonListener implements DialogInterface.OnClickListener {
    public final RewardActivity activity;

    public BackButtonListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the screen closes, so the dialog does not outlive its window.
        dialog.dismiss();
        activity.finish();
    }
}
