/*
 * Holds the views of one notification row, looked up by id once in the constructor, so binding
 * code can set the icon, category, time, title, message, accent and unread dot without repeated
 * findViewById calls. A field is null if the inflated layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.R;

public final class NotificationViewHolder extends ViewHolderBase {
    public final ImageView iconView;
    public final TextView categoryView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView messageView;
    public final View accentView;
    public final View unreadDotView;

    public NotificationViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.notifIcon);
        this.categoryView = (TextView) view.findViewById(R.id.notifCategory);
        this.timeView = (TextView) view.findViewById(R.id.notifTime);
        this.titleView = (TextView) view.findViewById(R.id.notifTitle);
        this.messageView = (TextView) view.findViewById(R.id.notifMessage);
        this.accentView = view.findViewById(R.id.notifAccent);
        this.unreadDotView = view.findViewById(R.id.notifUnreadDot);
    }
}
