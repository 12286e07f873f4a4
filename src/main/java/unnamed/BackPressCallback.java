package unnamed;

import com.customer.basmalah.MainActivity;
import com.customer.basmalah.RewardActivity;

/**
 * Back presses: kind 2 MainActivity (another tab goes back to home, home leaves the app), kind 4
 * RewardActivity (a questionnaire page goes one page back, otherwise the screen closes).
 */
public final class BackPressCallback extends BackHandler {
    public final Object activity;
    public final int kind;

    public BackPressCallback(Object activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 2) {
            MainActivity main = (MainActivity) activity;
            // Without a bottomNav, back closes the app as on the home tab.
            if (main.bottomNav != null && main.bottomNav.getSelectedPosition() != 0) {
                main.bottomNav.selectTab(0, true);
            } else {
                main.finish();
            }
            return;
        }
        RewardActivity reward = (RewardActivity) activity;
        // Back does nothing while busy.
        if (reward.busy) return;
        // Once doneMessage is set, or on the first page, back closes the screen.
        if (reward.doneMessage == null && reward.step > 0 && reward.backButton != null) {
            // The same as tapping the screen's back button (kind 3).
            new ActionClickListener(reward, 3).onClick(reward.backButton);
        } else {
            reward.finish();
        }
    }
}
