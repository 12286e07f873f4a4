/*
 * Drives a three-step PIN change screen: each entered PIN is handled according to the activity's
 * current step, and typing clears the status line. The step, the stored PINs, the pin controller
 * and the status view all live on ChangePinActivity, which this presenter reads and updates.
 */
package unnamed;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.R;

public final class ChangePinPresenter implements PinLengthListener, PinEntryListener {
    public final ChangePinActivity activity;

    public ChangePinPresenter(ChangePinActivity changePinActivity) {
        this.activity = changePinActivity;
    }

    public void onPinEntered(String pin) {
        ChangePinActivity changePinActivity = this.activity;
        // Step 0 sends the entered PIN in an asynchronous request whose SaveTokenCallback receives
        // the result. Step 1 accepts a new PIN only if it differs from oldPin. Step 2 requires the
        // entry to match newPin before calling submitPin.
        switch (StringUtil.ordinal(changePinActivity.step)) {
            case 0:
                // Input is locked and cleared before the request is queued, so no further entry
                // arrives while the request is pending.
                changePinActivity.pinController.setBusy(true);
                changePinActivity.pinController.reset();
                changePinActivity.buildPinRequest(pin).enqueue(new SaveTokenCallback(changePinActivity, pin, 0));
                return;
            case 1:
                if (pin.equals(changePinActivity.oldPin)) {
                    changePinActivity.showError("PIN baru tidak boleh sama dengan PIN lama");
                    return;
                }
                changePinActivity.newPin = pin;
                changePinActivity.pinController.setBusy(true);
                // The flow advances 250 ms later through TaskRunnable 3 posted on the status view,
                // with input still locked.
                changePinActivity.statusText.postDelayed(new TaskRunnable(3, changePinActivity), 250L);
                return;
            case 2:
                if (!pin.equals(changePinActivity.newPin)) {
                    changePinActivity.showError("PIN tidak sama, coba lagi");
                    return;
                }
                changePinActivity.pinController.setBusy(true);
                changePinActivity.pinController.reset();
                CacheUtils.showStatus(changePinActivity.statusText, "Menyimpan PIN baru…", changePinActivity.getColor(R.color.text_secondary));
                changePinActivity.submitPin(0);
                return;
            default:
                return;
        }
    }

    public void onPinLengthChanged(int length) {
        ChangePinActivity changePinActivity = this.activity;
        // A length of zero leaves the status as it is, while the first typed digit clears an
        // earlier error or message.
        if (length > 0) {
            CacheUtils.clearStatus(changePinActivity.statusText);
        }
    }
}
