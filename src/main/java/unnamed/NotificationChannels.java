/*
 * Looks up the info notification channel by its fixed id and sets a fixed user-visible description
 * on a channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannels {
    public static NotificationChannel getInfoChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("bpoin_info");
    }

    public static void setInfoDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Poin masuk, penukaran poin, dan promo");
    }
}
