// Stand-in for androidx ProfileInstallReceiver: answers an install-profile broadcast. This build
// ships no baseline profile, so every request reports RESULT_BASELINE_PROFILE_NOT_FOUND (6).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ResultCallback;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; androidx also answers skip-file and save-profile requests.
        if (intent != null && "androidx.profileinstaller.action.INSTALL_PROFILE".equals(intent.getAction())) {
            // onInstallResult logs the result and sets it as this receiver's result code.
            new ResultCallback(0, this).onInstallResult(6, null);
        }
    }
}
