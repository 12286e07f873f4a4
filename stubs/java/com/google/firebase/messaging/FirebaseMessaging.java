// Stand-in for FCM FirebaseMessaging: keeps this install's messaging token (made locally on first
// use and kept in preferences). It calls no Google server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AppInstance;

public class FirebaseMessaging {
    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private static FirebaseMessaging instance;

    // The background executor token work runs on.
    public final Executor initExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });
    public final AppInstance app;

    private FirebaseMessaging(AppInstance app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(AppInstance app) {
        // Later calls return the first instance whatever app they pass; Firebase keeps one per
        // app.
        if (instance == null) instance = new FirebaseMessaging(app);
        return instance;
    }

    private SharedPreferences prefs() {
        return app.applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** The token, made on first call. */
    public synchronized String blockingGetToken() {
        String token = prefs().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).apply();
        }
        return token;
    }
}
