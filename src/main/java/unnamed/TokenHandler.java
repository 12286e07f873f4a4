package unnamed;

import android.content.Context;

/**
 * Completion of the messaging token request: kind 7 saves the token (bpoin_push / fcm_token).
 */
public final class TokenHandler implements TaskCompleteListener {
    public final Context context;

    public TokenHandler(int kind, Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(TaskImpl task) {
        if (task.isSuccessful() && task.getResult() instanceof String) {
            MiscUtils.saveFcmToken(context, (String) task.getResult());
        }
    }
}
