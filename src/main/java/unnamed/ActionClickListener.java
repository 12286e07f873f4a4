package unnamed;

import android.view.View;

import com.customer.basmalah.RewardActivity;

/**
 * RewardActivity buttons: 0 close, 1 "Lanjut" on the data page, 2 "Ayo Mulai" on the intro, 3
 * "Kembali", 4 "Selesai" on the done page, 5 retry loading.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final RewardActivity activity;
    public final int kind;

    public ActionClickListener(RewardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RewardActivity a = activity;
        switch (kind) {
            case 1:
                // Blocked while busy or when the current step does not validate.
                if (a.busy || !a.validateStep(true)) {
                    return;
                }
                a.step++;
                a.slideDirection = 1;
                a.showStep();
                return;
            case 2:
                // The intro always leads to step 1.
                a.step = 1;
                a.slideDirection = 1;
                a.showStep();
                return;
            case 3:
                if (a.busy) {
                    return;
                }
                // What is typed so far is kept for when the member comes forward again.
                a.validateStep(false);
                // Never goes below step 0.
                a.step = Math.max(0, a.step - 1);
                a.slideDirection = -1;
                a.showStep();
                return;
            case 5:
                a.loadQuestionnaire();
                return;
            // Kinds 0, 4 and any other value close the screen.
            default:
                a.finish();
                return;
        }
    }
}
