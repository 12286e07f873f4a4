package unnamed;

import com.customer.basmalah.ChangePinActivity;

/**
 * After an unclear change-PIN reply, a log-in with the new PIN tells whether the change went
 * through: if it does, the change is reported done; if not, the first reply's message is shown.
 */
public final class PinRetryCallback implements Callback {
    public final ChangePinActivity activity;
    public final boolean emptyBody;
    public final JsonObjectWrapper body;
    public final Throwable error;

    public PinRetryCallback(ChangePinActivity activity, boolean emptyBody, JsonObjectWrapper body, Throwable error) {
        this.activity = activity;
        this.emptyBody = emptyBody;
        this.body = body;
        this.error = error;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        if (activity.isFinishing()) return;
        JsonObjectWrapper login = ToastUtils.readBody(response);
        if (ToastUtils.isSuccess(login)) {
            ChangePinActivity.saveToken(activity, login);
            ChangePinActivity.onPinChanged(activity);
            return;
        }
        showFirstError();
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable e) {
        if (!activity.isFinishing()) showFirstError();
    }

    public final void showFirstError() {
        if (!emptyBody && body != null) {
            activity.showError(ToastUtils.messageOf(body));
        } else if (error != null) {
            activity.showError(ToastUtils.errorMessage(error));
        } else {
            activity.showError("Server sedang sibuk, coba lagi");
        }
    }
}
