// Stand-in for FCM FirebaseMessagingService: each start intent is handled on a background thread:
// a new token goes to onNewToken, anything else is a message for onMessageReceived. The service
// stops itself when the intent is done.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DispatchTask;
import unnamed.InlineExecutors;
import unnamed.IntentReceiver;
import unnamed.RemoteMessage;
import unnamed.TaskCallback;
import unnamed.TaskCompleteListener;

public class FirebaseMessagingService extends IntentReceiver {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelfResult(startId);
            return Service.START_NOT_STICKY;
        }
        TaskCallback done = new TaskCallback();
        done.task.addListener(InlineExecutors.DIRECT, (TaskCompleteListener) task -> stopSelfResult(startId));
        executor.execute(new DispatchTask(this, intent, done, 5));
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** Handles one intent. */
    @Override
    public void handleIntent(Intent intent) {
        if (FirebaseMessaging.ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
            return;
        }
        Bundle extras = intent.getExtras();
        // Every non-token intent becomes a message, deleted-messages notices included; FCM sends
        // those to onDeletedMessages instead.
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
