package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.customer.basmalah.MainActivity;
import com.customer.basmalah.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local "points received" notification: store, invoice and time of the newest credit. Tapping
 * it opens the history tab.
 */
public final class PointNotifier {
    public static final Locale LOCALE = new Locale("id", "ID");
    public static final int NOTIFICATION_ID = 7302;

    /** The objects of a reply's data: an array, or an array under a usual wrapper key. */
    public static List<JsonObjectWrapper> toObjectList(JsonElement data) {
        List<JsonObjectWrapper> list = new ArrayList<>();
        if (data instanceof JsonArray) {
            for (JsonElement e : ((JsonArray) data).elements) {
                if (e instanceof JsonObjectWrapper) list.add((JsonObjectWrapper) e);
            }
        } else if (data instanceof JsonObjectWrapper) {
            JsonObjectWrapper o = (JsonObjectWrapper) data;
            for (String key : new String[]{"data", "list", "result", "items", "rows"}) {
                if (o.get(key) instanceof JsonArray) return toObjectList(o.get(key));
            }
        }
        return list;
    }

    public static void show(Context context, PointNotification n) {
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && app.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        MiscUtils.createNotificationChannel(app);
        StringBuilder text = new StringBuilder("Poin baru sudah masuk ke akun Anda");
        if (!n.storeName.isEmpty()) text.append(" dari ").append(n.storeName);
        if (!n.invoice.isEmpty()) text.append(" (").append(n.invoice).append(')');
        if (!n.timeLabel.isEmpty()) text.append(", pukul ").append(n.timeLabel);
        text.append('.');
        Intent open = new Intent(app, MainActivity.class)
                .putExtra("extra_open_tab", 3)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(app, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(app, "bpoin_info")
                .setSmallIcon(R.drawable.ic_bell_outline_white)
                .setColor(app.getColor(R.color.green_primary))
                .setContentTitle("Poin masuk \uD83C\uDF89")
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        if (manager != null) manager.notify(NOTIFICATION_ID, notification);
    }
}
