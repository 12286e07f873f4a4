package unnamed;

import android.net.Uri;

import com.customer.basmalah.EditProfileActivity;

/**
 * EditProfileActivity's avatar results (0 and 1, one per launcher): a picked image comes as its
 * Uri, a camera capture as true with the photo in cameraUri. Either is decoded off the main thread
 * to a 512 px square (DispatchRunnable case 6); a cancelled pick or capture changes nothing.
 */
public final class AvatarResultCallback implements ValueCallback {
    public final EditProfileActivity activity;

    public AvatarResultCallback(EditProfileActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object result) {
        Uri uri = null;
        // A cancelled pick gives no Uri and a cancelled capture gives false, so uri stays null.
        if (result instanceof Uri) {
            uri = (Uri) result;
        } else if (Boolean.TRUE.equals(result)) {
            uri = activity.cameraUri;
        }
        // A finishing screen starts no decode.
        if (uri != null && !activity.isFinishing()) {
            ExecutorHolder.EXECUTOR.execute(new DispatchRunnable(activity, uri, 6));
        }
    }
}
