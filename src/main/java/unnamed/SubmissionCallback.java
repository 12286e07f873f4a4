package unnamed;

import com.customer.basmalah.RewardActivity;

/**
 * The questionnaire submission's reply. Kind 5 (success side, holding the button's original
 * label): an accepted submission marks the profile done and shows the thanks page with the points;
 * a refused one restores the button and shows why. Kind 6 (error side, holding the kind-5
 * callback): restores the button and shows the message.
 */
public final class SubmissionCallback implements ResponseListener, MessageListener {
    public final RewardActivity activity;
    public final Object extra;
    public final int kind;

    /**
     * extra is the button's label String for kind 5 and the kind-5 SubmissionCallback for kind 6.
     */
    public SubmissionCallback(RewardActivity activity, Object extra, int kind) {
        this.activity = activity;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onResponse(JsonObjectWrapper body) {
        // Replies after the activity is going are ignored.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!ToastUtils.isSuccess(body)) {
            // A refused submission takes the same path as an error.
            showMessage(ToastUtils.errorMessage(body));
            return;
        }
        String message = ToastUtils.messageOf(body);
        // A null message is stored as empty.
        activity.doneMessage = message == null ? "" : message;
        activity.setBusy(false);
        activity.markQuestionnaireCompleted();
        activity.showDone(true);
    }

    @Override
    public void showMessage(String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Kind 6 reaches the original label through the kind-5 callback it holds.
        SubmissionCallback success = kind == 6 ? (SubmissionCallback) extra : this;
        activity.setBusy(false);
        if (activity.ctaLabel != null) {
            activity.ctaLabel.setText((String) success.extra);
        }
        // A null or empty message falls back to the default text.
        activity.showError(message == null || message.isEmpty() ? "Kuesioner belum terkirim. Coba lagi." : message);
    }
}
