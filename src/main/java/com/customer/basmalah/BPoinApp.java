/*
 * On process start, sets the shared StateRegistry mode to 1 and pushes it to every still-reachable
 * registered listener. It then creates the notification channel, starts a messaging-token request
 * whose result goes to a TokenHandler, and registers an ActivityTracker for activity lifecycle
 * callbacks. These steps run in that order.
 */
package com.customer.basmalah;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;

import unnamed.ActivityTracker;
import unnamed.DispatchRunnable;
import unnamed.ExecutorHolder;
import unnamed.FirebaseAppHolder;
import unnamed.ListenerList;
import unnamed.MiscUtils;
import unnamed.PendingTask;
import unnamed.StateListener;
import unnamed.StateRegistry;
import unnamed.TaskSource;
import unnamed.TokenHandler;
import unnamed.WeakRefIterator;

public class BPoinApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Switch the shared mode to 1 and re-apply it to every registered listener.
        if (StateRegistry.mode != 1) {
            StateRegistry.mode = 1;
            // Walks the registrations while holding StateRegistry.lock. Entries are weak
            // references, so a get() that returns null means the target is gone, and the null
            // check skips it.
            synchronized (StateRegistry.lock) {
                ListenerList registrations = StateRegistry.registrations;
                WeakRefIterator iterator = new WeakRefIterator(registrations);
                while (iterator.hasNext()) {
                    StateRegistry registry = (StateRegistry) ((WeakReference) iterator.next()).get();
                    if (registry != null) {
                        ((StateListener) registry).applyState(true, true);
                    }
                }
            }
        }

        Context context = getApplicationContext();
        unnamed.MiscUtils.createNotificationChannel(context);

        // An Exception while getting the instance or scheduling the request is swallowed, so
        // onCreate still goes on to register the activity tracker.
        try {
            // Request the messaging token on the Firebase executor and pass the result to the handler.
            FirebaseMessaging instance;
            synchronized (FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance(unnamed.FirebaseAppHolder.getApp());
            }
            TaskSource tokenSource = new TaskSource();
            instance.initExecutor.execute(new DispatchRunnable(instance, tokenSource, 9));
            PendingTask tokenTask = tokenSource.task;
            // TokenHandler is attached on ExecutorHolder.EXECUTOR to the task taken from
            // tokenSource. It receives the application context rather than this Application.
            tokenTask.addListener(unnamed.ExecutorHolder.EXECUTOR, new unnamed.TokenHandler(7, context));
        } catch (Exception ignored) {
        }

        registerActivityLifecycleCallbacks(new unnamed.ActivityTracker());
    }
}
