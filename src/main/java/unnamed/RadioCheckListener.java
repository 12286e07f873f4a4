package unnamed;

import android.widget.RadioGroup;

import com.customer.basmalah.RewardActivity;

/**
 * A picked radio answer clears the error line and enables the button.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RewardActivity activity;

    public RadioCheckListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An empty message clears the error line.
        activity.showError("");
        // Passing the current flag leaves busy unchanged but lets setBusy re-evaluate the button
        // now that an answer is picked.
        activity.setBusy(activity.busy);
    }
}
