package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.customer.basmalah.RewardActivity;

/**
 * RewardActivity checkboxes (kind 2): a tick past the question's maksimal is undone with a
 * message; otherwise the error clears and the button follows the answer count.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RewardActivity activity;

    public CheckChangeListener(int kind, RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        RewardActivity a = activity;
        // Only a new tick is limited. step - 2 indexes the current question.
        if (checked && a.step >= 2 && a.step - 2 < a.questions.elements.size()) {
            int max = CacheUtils.getInt(a.questions.elements.get(a.step - 2).getAsJsonObject(), "maksimal");
            int count = 0;
            for (Object box : a.checkBoxes) {
                if (((CheckBox) box).isChecked()) {
                    count++;
                }
            }
            // The count includes the box just ticked. A max of 0 or less means no limit.
            if (max > 0 && count > max) {
                // This re-enters the listener unchecked, which clears the error, so the message
                // must be shown after it.
                button.setChecked(false);
                a.showError("Maksimal " + max + " jawaban.");
                return;
            }
        }
        a.showError("");
        a.setBusy(a.busy);
    }
}
