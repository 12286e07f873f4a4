package unnamed;

import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.R;

/**
 * Reply to the old-PIN check of ChangePinActivity: on success the refreshed token is saved, the
 * old PIN kept and TaskRunnable 4 moves to the new-PIN step.
 */
public final class SaveTokenCallback implements Callback {
    public final ChangePinActivity owner;
    public final String pin;

    public SaveTokenCallback(ChangePinActivity owner, String pin, int kind) {
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        // A reply after the activity started finishing is ignored.
        if (owner.isFinishing()) return;
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (!ToastUtils.isSuccess(body)) {
            owner.showError(ToastUtils.errorMessage(body));
            return;
        }
        // The refreshed token is saved before the old PIN is kept and the step changes.
        ChangePinActivity.saveToken(owner, body);
        // The verified old PIN is held for the new-PIN request.
        owner.oldPin = pin;
        CacheUtils.showStatus(owner.statusText, "PIN lama benar", owner.getColor(R.color.green_primary));
        // The 450 ms delay leaves "PIN lama benar" readable before the step changes. Posting on
        // the view keeps it on the UI thread.
        owner.statusText.postDelayed(new TaskRunnable(4, this), 450L);
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        if (!owner.isFinishing()) owner.showError(ToastUtils.describeError(error));
    }
}
