/*
 * Handles token refreshes and incoming push messages. A new token is stored through
 * MiscUtils.saveFcmToken. For each message, title and body come from the string data extras,
 * falling back to the parsed notification payload. The message is then either dropped or posted as
 * an auto-cancelling notification that opens SplashActivity. Each of the four exits from
 * onMessageReceived, whether shown or dropped, posts the same TaskRunnable to the main looper.
 */
package com.customer.basmalah;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Locale;

import unnamed.ActivityUtils;
import unnamed.BigTextStyle;
import unnamed.DataMap;
import unnamed.MiscUtils;
import unnamed.MutableDataMap;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.PermissionUtils;
import unnamed.RemoteMessage;
import unnamed.ResultCallback;
import unnamed.TaskDispatcher;

public class BpoinMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        unnamed.MiscUtils.saveFcmToken(this, token);
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Collect the string extras (without transport keys) into the data map once.
        Bundle bundle = message.bundle;
        // The collected map is cached on the message, so this loop runs at most once per message.
        if (message.data == null) {
            MutableDataMap collected = new MutableDataMap(0);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            message.data = collected;
        }
        DataMap data = message.data;
        String notificationTitle = data.get("title");
        String notificationBody = data.get("body");
        // The payload fallback is built only when the bundle carries the notification flag.
        // Otherwise parsed stays null and no fallback happens.
        if (message.parsed == null
                && unnamed.ResultCallback.hasNotificationFlag(bundle)) {
            message.parsed = new unnamed.TaskDispatcher(
                    new unnamed.ResultCallback(bundle));
        }
        TaskDispatcher parsed = message.parsed;
        if (parsed != null) {
            // Data values win, and payload first/second are used only when the data value is null
            // or whitespace. Example: data title "  " with payload first "Promo" gives title
            // "Promo".
            if (isBlank(notificationTitle)) notificationTitle = (String) parsed.first;
            if (isBlank(notificationBody)) notificationBody = (String) parsed.second;
        }

        // Point-related pushes are not shown while a session is active.
        String content = ((notificationTitle != null ? notificationTitle : "") + " "
                + (notificationBody != null ? notificationBody : "")).toLowerCase(Locale.ROOT);
        // This is a plain substring match on the lowercased title and body, so longer words also
        // match. For example, "appointment" contains "point".
        boolean isPoinNotification = content.contains("poin")
                || content.contains("point")
                || content.contains("koin");

        boolean hasSession = false;
        SharedPreferences sp = getSharedPreferences("bpoin_session", 0);
        String token = sp.getString("token", null);
        // A session counts only when a non-blank stored token exists and, after
        // ActivityUtils.register(this), ActivityUtils.session is non-null. Without a token,
        // register is never called.
        if (token != null && !token.trim().isEmpty()) {
            unnamed.ActivityUtils.register(this);
            hasSession = unnamed.ActivityUtils.session != null;
        }
        boolean shouldSuppressByLocalState = isPoinNotification && hasSession;
        if (shouldSuppressByLocalState) {
            new Handler(Looper.getMainLooper())
                    .post(new unnamed.TaskRunnable(1, this));
            return;
        }

        // Messages that still have neither title nor body after the fallback are dropped without a
        // notification.
        if (isBlank(notificationTitle) && isBlank(notificationBody)) {
            new Handler(Looper.getMainLooper())
                    .post(new unnamed.TaskRunnable(1, this));
            return;
        }

        // From API 33 posting needs the runtime POST_NOTIFICATIONS grant; without it the message
        // is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && unnamed.PermissionUtils.check(this,
                    "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
            new Handler(Looper.getMainLooper())
                    .post(new unnamed.TaskRunnable(1, this));
            return;
        }

        unnamed.MiscUtils.createNotificationChannel(this);

        // Only null or empty titles get the default label. A whitespace-only title can reach here
        // when the body is non-blank, and it is kept as is because this check uses isEmpty rather
        // than isBlank.
        String finalTitle = notificationTitle == null || notificationTitle.isEmpty() ? "Bpoin" : notificationTitle;
        String bodyText = notificationBody == null ? "" : notificationBody;

        // Tapping the notification opens the splash screen.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications reuse one
        // PendingIntent. Apps targeting API 31 and up must state mutability, hence FLAG_IMMUTABLE.
        PendingIntent pi = PendingIntent.getActivity(
                this, 0,
                new Intent(this, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                piFlags);

        unnamed.NotificationBuilder builder = new unnamed.NotificationBuilder(this, "bpoin_info");
        builder.notification.icon = R.drawable.ic_bell_outline_white;
        builder.color = getColor(R.color.green_primary);
        builder.contentTitle = unnamed.NotificationBuilder.formatText(finalTitle);
        builder.contentText = unnamed.NotificationBuilder.formatText(bodyText);
        unnamed.BigTextStyle big = new unnamed.BigTextStyle();
        big.bigText = unnamed.NotificationBuilder.formatText(bodyText);
        builder.setStyle(big);
        builder.priority = 1;
        builder.setAutoCancel(true);
        builder.contentIntent = pi;

        // The id is the low 31 bits of the current time in milliseconds. It is therefore
        // non-negative, and each notification normally gets its own id instead of replacing the
        // last one. Two messages in the same millisecond would share an id.
        new unnamed.NotificationHelper(this).notify(
                (int) (System.currentTimeMillis() & 0x7fffffffL),
                builder.build());

        new Handler(Looper.getMainLooper())
                .post(new unnamed.TaskRunnable(1, this));
    }

    /**
     * Null, empty and whitespace-only strings count as blank. For example, " \t" is blank and " a
     * " is not.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
