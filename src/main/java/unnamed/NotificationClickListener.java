/*
 * Click handler bound to a NotificationActivity, where the action code picks what a click does.
 * Codes 0 and 1 and any code not listed refetch notifications, 2 marks every unread notification
 * as read, 3 shows all notifications and 4 shows only unread ones.
 */
package unnamed;

import android.view.View;

import com.customer.basmalah.NotificationActivity;

import java.util.ArrayList;

public final class NotificationClickListener implements View.OnClickListener {

    public final int action;
    public final NotificationActivity activity;

    public NotificationClickListener(NotificationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.fetchNotifications();
                return;
            }
            case 1: {
                activity.fetchNotifications();
                return;
            }
            case 2: {
                ArrayList list = activity.notifications;
                boolean changed = false;
                int size = list.size();
                int i = 0;
                // Index loop over the list, with the size read once before it starts; each unread
                // item is passed to activity.markAsRead one at a time.
                while (i < size) {
                    Object o = list.get(i);
                    i++;
                    NotificationItem n = (NotificationItem) o;
                    if (!n.read) {
                        activity.markAsRead(n);
                        changed = true;
                    }
                }
                // The rows are rebuilt without refetching and the message is shown only when at
                // least one item was unread; otherwise the click changes nothing.
                if (changed) {
                    activity.rebuildRows(false);
                    ActionHolder.make(activity.swipeRefresh, "Semua notifikasi ditandai sudah dibaca", -1).show();
                }
                return;
            }
            case 3: {
                activity.setUnreadOnly(false);
                return;
            }
            case 4: {
                activity.setUnreadOnly(true);
                return;
            }
            default: {
                activity.fetchNotifications();
                return;
            }
        }
    }
}
