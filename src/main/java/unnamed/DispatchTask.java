/*
 * Bundles many small jobs into one Runnable class: kind picks the job, and the three object slots
 * are cast to the types that job expects. Kinds 0 and 1 deliver a call's response or failure to a
 * callback. Kind 2 looks up a transport backend and schedules an event. Kind 3 finishes a view
 * removal transition, and kind 4 starts emoji font metadata loading. Kind 5 lets a messaging
 * service handle an intent. Kind 6 applies a loaded bitmap. Any other kind positions a view at a
 * fractional point of its parent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {

    /**
     * Chooses the case in run(). The caller must pass slot objects whose types match that case, or
     * the casts throw ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always produces kind 2. The ScheduleCallback argument is not stored.
     */
    public DispatchTask(EventScheduler first, TransportTarget second, ScheduleCallback unused, EventRecord third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CallbackBridge holder = (CallbackBridge) this.first;
                Callback callback = (Callback) this.second;
                Response response = (Response) this.third;
                ExecutorCall call = holder.outerCall;
                // A cancelled call is reported as a failure with IOException("Canceled") even if a
                // response arrived, so the callback never sees a response for a cancelled call.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
            case 1:
                CallbackBridge holder2 = (CallbackBridge) this.first;
                Callback callback2 = (Callback) this.second;
                Throwable throwable = (Throwable) this.third;
                callback2.onFailure(holder2.outerCall, throwable);
                return;
            case 2:
                EventScheduler dispatcher = (EventScheduler) this.first;
                TransportTarget event = (TransportTarget) this.second;
                String backend = event.backendName;
                EventRecord payload = (EventRecord) this.third;
                dispatcher.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Backends are looked up by the name the target carries. An unknown name only
                    // logs a warning, and the event is dropped.
                    Backend transport = dispatcher.backendRegistry.get(backend);
                    if (transport == null) {
                        String message = "Transport backend '" + backend + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The payload passes through the backend's prepare step before the send
                        // task is queued under the guard's runCritical.
                        EventRecord encoded = ((BackendImpl) transport).prepare(payload);
                        dispatcher.guard.runCritical(new EventTask(dispatcher, event, encoded, 0));
                    }
                } catch (Exception exception) {
                    logger.warning("Error scheduling event " + exception.getMessage());
                }
                return;
            case 3:
                ViewGroup parent = (ViewGroup) this.first;
                View child = (View) this.second;
                AnimationEffect removal = (AnimationEffect) this.third;
                parent.getClass();
                // Ending the view transition lets the parent finally detach the child. Only after
                // that is the host told the removal effect is complete.
                parent.endViewTransition(child);
                HostContext host = (HostContext) removal.info.state;
                host.completeEffect(removal);
                return;
            // The first slot is the initializer, the second the load callback, and the third the
            // executor that runs the load.
            case 4:
                BackgroundInitializer initializer = (BackgroundInitializer) this.first;
                MapCameraUtils callback3 = (MapCameraUtils) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    Context context = initializer.appContext;
                    FontEmojiConfig config = CacheUtils.createFontConfig(context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) config.metadataLoader;
                    // The executor is set under the loader's lock before load() is called, so the
                    // load runs on that executor.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    config.metadataLoader.load(new LoaderCallbackRelay(callback3, executor));
                } catch (Throwable error) {
                    callback3.onLoadFailed(error);
                    executor.shutdown();
                }
                return;
            case 5:
                FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                TaskCallback completer = (TaskCallback) this.third;
                try {
                    service.handleIntent(intent);
                } finally {
                    completer.complete(null);
                }
                return;
            case 6:
                Bitmap bitmap = (Bitmap) this.first;
                ImageTarget target = (ImageTarget) this.second;
                String key = (String) this.third;
                if (bitmap != null) {
                    ImageView imageView = target.imageView;
                    // The bitmap is applied only while the view's tag still equals this key. A
                    // view that was rebound to another key keeps its current image, and a null
                    // bitmap changes nothing.
                    if (key.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                        Runnable callback4 = target.onLoaded;
                        if (callback4 != null) callback4.run();
                    }
                }
                return;
            default:
                View child2 = (View) this.first;
                View parent2 = (FrameLayout) this.second;
                float[] point = (float[]) this.third;
                // The point holds fractions of the parent's size. With a parent of 1000 by 500 and
                // a point of {0.25, 0.5}, the child goes to x 250 and y 250.
                child2.setX(parent2.getWidth() * point[0]);
                child2.setY(parent2.getHeight() * point[1]);
                return;
        }
    }
}
