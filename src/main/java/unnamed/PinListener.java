package unnamed;

import com.customer.basmalah.LoginPinActivity;

/**
 * LoginPinActivity's pad listener: typing hides the old status, a full PIN is submitted.
 */
public final class PinListener implements PinLengthListener, PinEntryListener {
    public final LoginPinActivity activity;

    public PinListener(LoginPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPinLengthChanged(int length) {
        if (length > 0) CacheUtils.hideStatus(activity.statusText);
    }

    @Override
    public final void onPinEntered(String pin) {
        activity.submitPin(pin);
    }
}
