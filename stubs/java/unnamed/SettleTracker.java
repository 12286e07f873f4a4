// Stand-in for material SideSheetBehavior's StateSettlingTracker: posts one settle step at a time
// (TaskRunnable case 28) until the sheet reaches targetState.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleTracker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final SideSheetBehavior behavior;
    public int targetState;
    public boolean settlePosted;

    public SettleTracker(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void settleTo(int state) {
        targetState = state;
        if (!settlePosted) {
            settlePosted = true;
            MAIN.post(new TaskRunnable(28, this));
        }
    }
}
