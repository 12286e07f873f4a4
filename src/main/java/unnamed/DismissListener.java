package unnamed;

import android.content.DialogInterface;

import com.customer.basmalah.NotificationActivity;

/**
 * Dialog dismissals: kind 0 the notification detail sheet (its row now shows as read), kind 1 the
 * searchable picker (a load still running is cancelled).
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            ((NotificationActivity) target).rebuildRows(false);
            return;
        }
        SearchablePickerDialog picker = (SearchablePickerDialog) target;
        if (picker.pendingRequest != null) {
            picker.pendingRequest.cancel();
            picker.pendingRequest = null;
        }
    }
}
