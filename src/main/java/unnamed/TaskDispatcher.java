/*
 * Holds a type tag and two untyped slots, first and second, and lets one class serve many
 * unrelated jobs; what the slots hold depends on which constructor ran, and every method casts
 * them to the types it expects. One job fetches a single current location over binder
 * transactions, picking among three request strategies by the features the service reports.
 * Another routes HTTP results to a news screen, a PIN setup screen or a points notification, and
 * another saves the installation record as a JSON file using a temp file and a rename. The rest
 * keep per-item animation records, an int lookup array with span items, child-view bounds checks
 * and bottom-sheet inset padding, or build provider objects. A method called on an instance built
 * by a different constructor fails with a ClassCastException, so callers must pair each method
 * with the constructor that filled its slots.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements ClientAction, Callback, ClientCall, TaskContinuation, TaskCompleteListener, WindowInsetsListener, InstanceProvider {
    /**
     * Set once by each constructor; onResponse, onFailure, get and toString switch on it, and any
     * value those switches don't list takes their default branch.
     */
    public final int type;
    /**
     * Not final: ensureCapacity swaps in a larger array and getInstallationFile fills it lazily,
     * so the value read here can change after construction.
     */
    public Object first;
    public Object second;

    /**
     * Builds the type-8 form from a notification payload, storing the title string in first and
     * the body string in second. The other getters are called in turn, but none of their results
     * are stored on this object.
     */
    public TaskDispatcher(final ResultCallback taskCallback2) {
        this.type = 8;
        this.first = taskCallback2.getString("gcm.n.title");
        taskCallback2.getLocalizationKey("gcm.n.title");
        final Object[] w = taskCallback2.getLocalizationArgs("gcm.n.title");
        // Localization arguments, when present, are turned into strings in a local array that goes
        // out of scope at the end of the block.
        if (w != null) {
            final String[] array = new String[w.length];
            for (int i = 0; i < w.length; ++i) {
                array[i] = String.valueOf(w[i]);
            }
        }
        this.second = taskCallback2.getString("gcm.n.body");
        taskCallback2.getLocalizationKey("gcm.n.body");
        final Object[] w2 = taskCallback2.getLocalizationArgs("gcm.n.body");
        if (w2 != null) {
            final String[] array2 = new String[w2.length];
            for (int j = 0; j < w2.length; ++j) {
                array2[j] = String.valueOf(w2[j]);
            }
        }
        taskCallback2.getString("gcm.n.icon");
        // The sound2 key takes precedence, and the plain sound key is read only when sound2 is
        // empty or missing.
        if (TextUtils.isEmpty(taskCallback2.getString("gcm.n.sound2"))) {
            taskCallback2.getString("gcm.n.sound");
        }
        taskCallback2.getString("gcm.n.tag");
        taskCallback2.getString("gcm.n.color");
        taskCallback2.getString("gcm.n.click_action");
        taskCallback2.getString("gcm.n.android_channel_id");
        // The Android-specific link wins; the generic link is read only when it is empty, and
        // Uri.parse runs only when one of the two is non-empty.
        String a = taskCallback2.getString("gcm.n.link_android");
        if (TextUtils.isEmpty(a)) {
            a = taskCallback2.getString("gcm.n.link");
        }
        if (!TextUtils.isEmpty(a)) {
            Uri.parse(a);
        }
        taskCallback2.getString("gcm.n.image");
        taskCallback2.getString("gcm.n.ticker");
        taskCallback2.getInteger("gcm.n.notification_priority");
        taskCallback2.getInteger("gcm.n.visibility");
        taskCallback2.getInteger("gcm.n.notification_count");
        taskCallback2.getBoolean("gcm.n.sticky");
        taskCallback2.getBoolean("gcm.n.local_only");
        taskCallback2.getBoolean("gcm.n.default_sound");
        taskCallback2.getBoolean("gcm.n.default_vibrate_timings");
        taskCallback2.getBoolean("gcm.n.default_light_settings");
        taskCallback2.getVibrateTimings();
        taskCallback2.getLightSettings();
        taskCallback2.getEventTime();
    }

    /**
     * Cancels location updates for the listener key in second on the client in first. A
     * RemoteException from the call is swallowed, so a dead service connection ends the call
     * silently.
     */
    @Override
    public void execute() {
        final LocationClient client = (LocationClient) this.first;
        final ListenerKey key = (ListenerKey) this.second;
        try {
            client.removeLocationUpdates(key, true, new TaskCallback());
        }
        catch (RemoteException ex) {}
    }

    /**
     * Requests one current location and connects cancelSignal to whatever the service hands back.
     * It tries three strategies in order: the callback-based update transaction when the service
     * lists that feature at version 1 or higher, then the direct current-location transaction at
     * version 2 or higher, and otherwise a short-lived update registration whose result is
     * forwarded to taskCallback.
     */
    @Override
    public void accept(final Object o, final Object o2) {
        final TaskCallback taskCallback = (TaskCallback) o2;
        final LocationClient client = (LocationClient) o;
        final CurrentLocationParams params = (CurrentLocationParams) this.first;
        final CancelSignal cancelSignal = (CancelSignal) this.second;
        final ApiFeature[] features = client.getAvailableFeatures();
        CancelToken cancelToken = null;
        boolean supportsCallback = true;
        // A null feature list skips both direct transactions and goes straight to the registration
        // fallback.
        if (features != null) {
            int n = 0;
            ApiFeature feature;
            // Linear search by feature name; feature ends as null when no entry has that name,
            // which the version test below also treats as unsupported.
            while (true) {
                if (n >= features.length) {
                    feature = null;
                    break;
                }
                feature = features[n];
                if ("location_updates_with_callback".equals(feature.name)) {
                    break;
                }
                n++;
            }
            if (feature != null && feature.getVersion() >= 1L) {
                final BinderProxy proxy = client.getService();
                final TaskResultStub resultStub = new TaskResultStub(taskCallback, 1);
                final ListenerRegistration registration = new ListenerRegistration(4, null, resultStub, null, null);
                final Parcel data = proxy.obtainData();
                ParcelWriter.writeParcelable(data, params);
                ParcelWriter.writeParcelable(data, registration);
                final Parcel reply = proxy.transactWithReply(data, 92);
                final IBinder strongBinder = reply.readStrongBinder();
                if (strongBinder != null) {
                    // Standard binder pattern: a same-process binder returns its local object, and
                    // a remote one is wrapped in a proxy under the same descriptor.
                    final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                    if (queryLocalInterface instanceof CancelToken) {
                        cancelToken = (CancelToken) queryLocalInterface;
                    }
                    else {
                        cancelToken = new CancelTokenProxy(strongBinder, "com.google.android.gms.common.internal.ICancelToken", 1);
                    }
                }
                // The reply parcel is recycled only after the strong binder has been read out of
                // it, because reading needs the parcel's data.
                reply.recycle();
                // cancelToken stays null when the service returned no binder, and the cancel
                // action is still installed with that null.
                cancelSignal.setCancelAction(new ResultCallback(22, cancelToken));
                return;
            }
        }
        final ApiFeature[] features2 = client.getAvailableFeatures();
        if (features2 != null) {
            int i = 0;
            ApiFeature feature2;
            while (true) {
                if (i >= features2.length) {
                    feature2 = null;
                    break;
                }
                feature2 = features2[i];
                if ("get_current_location".equals(feature2.name)) {
                    break;
                }
                i++;
            }
            // Requires version 2 or higher; a service listing this feature at version 1 falls
            // through to the registration fallback.
            if (feature2 != null && feature2.getVersion() >= 2L) {
                final BinderProxy proxy2 = client.getService();
                final TaskResultStub resultStub2 = new TaskResultStub(taskCallback, 1);
                final Parcel data2 = proxy2.obtainData();
                ParcelWriter.writeParcelable(data2, params);
                // Unlike the first strategy, the result stub is written as a bare binder with no
                // registration wrapper.
                data2.writeStrongBinder(resultStub2);
                final Parcel reply2 = proxy2.transactWithReply(data2, 87);
                final IBinder strongBinder2 = reply2.readStrongBinder();
                if (strongBinder2 != null) {
                    final IInterface queryLocalInterface2 = strongBinder2.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                    if (queryLocalInterface2 instanceof CancelToken) {
                        cancelToken = (CancelToken) queryLocalInterface2;
                    }
                    else {
                        cancelToken = new CancelTokenProxy(strongBinder2, "com.google.android.gms.common.internal.ICancelToken", 1);
                    }
                }
                reply2.recycle();
                cancelSignal.setCancelAction(new CancelSignal(16, cancelToken));
                return;
            }
        }
        // This four-argument constructor stores its first argument in second and its second in
        // first, so fa ends with second = client and first = taskCallback.
        final TaskDispatcher fa = new TaskDispatcher(client, taskCallback, 24, false);
        final ListenerHolder holder = new ListenerHolder(fa);
        final ListenerKey key = holder.key;
        // The holder key is required both here and again below before the listener map is touched.
        Objects.requireNonNull(key);
        final TaskDispatcher fa2 = new TaskDispatcher(holder, taskCallback, 25);
        final TaskCallback taskCallback2 = new TaskCallback();
        // Interval and minimum update interval are both zero, so only duration, granularity, age,
        // bypass, throttle behavior and work source come from params.
        final LocationRequestBuilder builder = new LocationRequestBuilder(params.priority, 0L);
        builder.minUpdateIntervalMillis = 0L;
        final long durationMillis = params.durationMillis;
        // A duration of zero or less is rejected through Checks.checkArgument before any service
        // call is made.
        Checks.checkArgument("durationMillis must be greater than 0", durationMillis > 0L);
        builder.durationMillis = durationMillis;
        builder.setGranularity(params.granularity);
        builder.setMaxUpdateAgeMillis(params.maxUpdateAgeMillis);
        builder.bypass = params.bypass;
        // Accepts throttle values 0, 1 and 2 and puts the offending value into the message
        // otherwise. For example, 1 leaves reported = 1 and valid = true, while 5 leaves reported
        // = 5 and valid = false, so the format check fails naming 5.
        final int throttleBehavior = params.throttleBehavior;
        int reported;
        boolean valid;
        if (throttleBehavior != 0 && throttleBehavior != 1) {
            reported = 2;
            if (throttleBehavior != 2) {
                reported = throttleBehavior;
                valid = false;
            }
            else {
                valid = true;
            }
        }
        else {
            reported = throttleBehavior;
            valid = true;
        }
        Checks.checkArgumentFormat(valid, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", reported);
        builder.throttleBehavior = throttleBehavior;
        // The single-fix request always asks to wait for an accurate location, whatever params
        // says.
        builder.waitForAccurateLocation = true;
        builder.workSource = params.workSource;
        final LocationRequest request = builder.build();
        final ListenerKey key2 = holder.key;
        Objects.requireNonNull(key2);
        // Support is recomputed from a fresh feature list; a null list or a missing or
        // below-version-1 callback feature sets supportsCallback to false.
        final ApiFeature[] features3 = client.getAvailableFeatures();
        if (features3 != null) {
            int i = 0;
            ApiFeature feature3;
            while (true) {
                if (i >= features3.length) {
                    feature3 = null;
                    break;
                }
                feature3 = features3[i];
                if ("location_updates_with_callback".equals(feature3.name)) {
                    break;
                }
                i++;
            }
            if (feature3 == null || feature3.getVersion() < 1L) {
                supportsCallback = false;
            }
        }
        else {
            supportsCallback = false;
        }
        // Lookup, replacement and the outgoing transaction all run under the listener map's lock,
        // so no other user of the map sees a key mapped to a transport whose registration hasn't
        // been sent yet.
        synchronized (client.listenerMap) {
            final ListenerTransport existing = client.listenerMap.get(key2);
            // An existing registration under the same key is an error only on the older update
            // path; with callback support, the old transport is passed along in the new
            // registration instead.
            if (existing != null && !supportsCallback) {
                existing.listener.getClass();
                throw new IllegalStateException();
            }
            // put replaces any earlier transport for the key, so the map holds at most one
            // transport per listener key.
            final ListenerTransport transport = new ListenerTransport(fa2);
            client.listenerMap.put(key2, transport);
            if (supportsCallback) {
                final BinderProxy proxy3 = client.getService();
                // The tag joins a fixed prefix with the listener's identity hash code, for example
                // "GetCurrentLocation@" and 12345 give "GetCurrentLocation@12345".
                final String s = "GetCurrentLocation@" + System.identityHashCode(key2.listener);
                final ListenerRegistration registration2 = new ListenerRegistration(2, existing == null ? null : existing, transport, null, s);
                final StatusResultStub statusStub = new StatusResultStub(null, taskCallback2);
                final Parcel data3 = proxy3.obtainData();
                ParcelWriter.writeParcelable(data3, registration2);
                ParcelWriter.writeParcelable(data3, request);
                data3.writeStrongBinder(statusStub);
                // One-way transaction: nothing is read back, and the outcome arrives later through
                // statusStub completing taskCallback2.
                proxy3.transactOneWay(data3, 88);
            }
            else {
                final BinderProxy proxy4 = client.getService();
                // The request envelope gets Long.MAX_VALUE as its last argument, and its four
                // boolean arguments are all false.
                final RequestEnvelope envelope = new RequestEnvelope(request, null, false, false, false, false, Long.MAX_VALUE);
                final RemovalStub removalStub = new RemovalStub(taskCallback2, transport);
                final String string = "GetCurrentLocation@" + System.identityHashCode(key2.listener);
                // The removal stub carries taskCallback2 and the transport, so the result of the
                // old-style registration also completes taskCallback2.
                final UpdateRegistration updateRegistration = new UpdateRegistration(1, envelope, null, transport, null, removalStub, string);
                final Parcel data4 = proxy4.obtainData();
                ParcelWriter.writeParcelable(data4, updateRegistration);
                proxy4.transactOneWay(data4, 59);
            }
        }
        // Completing taskCallback2's task does not finish the caller's request by itself; a
        // forwarder queued on the main executor relays the outcome to taskCallback.
        final TaskImpl task = taskCallback2.task;
        final CompletionForwarder forwarder = new CompletionForwarder(taskCallback);
        final TaskExecutor executor = ExecutorSource.MAIN;
        final CompleteListenerEntry entry = new CompleteListenerEntry(executor, forwarder);
        task.listenerQueue.add(entry);
        // flushListeners runs right after queuing, so an entry added after the task has already
        // finished still gets delivered.
        task.flushListeners();
        // A type-26 dispatcher with the client and the holder key becomes the cancel action for
        // this fallback path.
        cancelSignal.setCancelAction(new TaskDispatcher(client, key, 26));
    }

    /**
     * Used by the type-2 form: each call adds "name=value" to the list in first, for example value
     * 3 with name "count" adds "count=3", and toString later joins the list.
     */
    public void appendKeyValue(final Object value, final String name) {
        ((ArrayList) this.first).add(name + "=" + value);
    }

    /**
     * Type-13 form: the shared AnimatorTracker in second is added as a listener to every animator
     * passed in, and a new entry is added to the list in first on each call.
     */
    public void addAnimatorListener(final ValueAnimator valueAnimator) {
        final AnimationEntry entry = new AnimationEntry(16);
        valueAnimator.addListener((AnimatorTracker) this.second);
        ((ArrayList) this.first).add(entry);
    }

    /**
     * Dispatches an HTTP response by type: 1 refreshes the news list, 5 finishes temporary PIN
     * login, and every other type builds the points notification from transaction data.
     */
    @Override
    public void onResponse(final PendingRequest request, final Response response) {
        switch (this.type) {
            case 1: {
                final String query = (String) this.first;
                final NewsActivity newsActivity = (NewsActivity) this.second;
                final ArrayList list = newsActivity.items;
                // A response is applied only if it belongs to the activity's current request and
                // the activity is still alive, so results from a superseded or abandoned request
                // are dropped.
                if (request == newsActivity.currentRequest && !newsActivity.isDestroyed() && !newsActivity.isFinishing()) {
                    newsActivity.refreshLayout.setRefreshing(false);
                    newsActivity.setLoading(false);
                    final JsonObjectWrapper body = ApiResults.parseBody(response);
                    // A body that isn't a success hides the spinner and shows the update-failure
                    // state but leaves the current list unchanged.
                    if (!ApiResults.isSuccess(body)) {
                        NewsActivity.showUpdateFailure(newsActivity);
                    }
                    else {
                        final ArrayList articles = new ArrayList<>();
                        NewsActivity.parseArticles(ApiResults.getData(body), articles);
                        if (!query.isEmpty()) {
                            // Lowercasing with Locale.ROOT keeps the filter input the same
                            // whatever the device language is.
                            final String lowerCase = query.toLowerCase(Locale.ROOT);
                            articles.removeIf(new NewsQueryFilter(lowerCase));
                        }
                        // The list is replaced only after parsing and filtering finish in a
                        // separate list, so the adapter never sees a half-built list.
                        list.clear();
                        list.addAll(articles);
                        newsActivity.adapter.notifyItemsChanged();
                        newsActivity.newsList.scheduleLayoutAnimation();
                        // An empty result shows a message that depends on the query: one for no
                        // news at all, and one quoting the query when a search found nothing.
                        if (list.isEmpty()) {
                            if (query.isEmpty()) {
                                newsActivity.showState("Belum ada berita", "Tarik ke bawah untuk memperbarui.", false);
                            }
                            else {
                                newsActivity.showState("Tidak ditemukan", EnumSupport.concat("Tidak ada berita untuk \"", query, "\"."), false);
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                final PinSetupActivity pinSetupActivity = (PinSetupActivity) this.second;
                if (!pinSetupActivity.isFinishing() && !pinSetupActivity.isDestroyed()) {
                    final JsonObjectWrapper body = ApiResults.parseBody(response);
                    // Success alone isn't enough; the body must also contain a non-JSON-null
                    // "token" member before anything is saved.
                    if (ApiResults.isSuccess(body) && body.members.containsKey("token")) {
                        final JsonElement tokenElement = body.get("token");
                        if (!(tokenElement instanceof JsonNull)) {
                            pinSetupActivity.getApplicationContext();
                            final SharedPreferences sharedPreferences = pinSetupActivity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
                            final String token = body.get("token").getAsString();
                            // The token goes into the session preferences file, the same one the
                            // session constructor opens and hasToken reads.
                            sharedPreferences.edit().putString("token", token).apply();
                            // The PIN sent with the request, stored in first, becomes the
                            // activity's temporary PIN only after the server accepts it.
                            pinSetupActivity.tempPin = (String) this.first;
                            pinSetupActivity.pinPad.reset();
                            CacheUtils.showStatus(pinSetupActivity.statusView, "PIN sementara benar", pinSetupActivity.getColor(R.color.green_primary));
                            // The next step runs 600 ms later as a type-20 TaskRunnable holding
                            // this dispatcher, which leaves time for the status message to show.
                            pinSetupActivity.statusView.postDelayed(new TaskRunnable(20, this), 600L);
                            return;
                        }
                    }
                    String message;
                    // A success body without a usable token gets a fixed retry message; a failed
                    // body shows the server's own message.
                    if (ApiResults.isSuccess(body)) {
                        message = "Gagal masuk, coba lagi";
                    }
                    else {
                        message = ApiResults.getMessage(body);
                    }
                    pinSetupActivity.showError(message);
                }
                return;
            }
            default: {
                // Points notification form: first is the Context and second is the notification
                // that gets filled in and shown.
                final PointNotification notification = (PointNotification) this.second;
                final Context context = (Context) this.first;
                final JsonObjectWrapper body = ApiResults.parseBody(response);
                if (ApiResults.isSuccess(body)) {
                    final List entries = PointNotifier.toObjectList(ApiResults.getData(body));
                    final Set seenKeys = AppUtils.getSeenPointKeys(context);
                    final ArrayList currentKeys = new ArrayList<>();
                    JsonObjectWrapper newest = null;
                    Date date = null;
                    for (final JsonObjectWrapper entry : (List<JsonObjectWrapper>) entries) {
                        final String kredit = ActivityUtils.optString(entry, "kredit");
                        Double value;
                        try {
                            // An empty, non-numeric, zero or negative "kredit" value drops the
                            // entry, so only credits count.
                            value = (kredit.isEmpty() ? null : Double.parseDouble(kredit));
                        }
                        catch (NumberFormatException ex) {
                            value = null;
                        }
                        if (value == null || value <= 0.0) {
                            continue;
                        }
                        // The key falls back to invoice, created_at and kredit joined by "|". For
                        // example, invoice "A12", an empty created_at and kredit "5" give
                        // "A12||5".
                        final String keyId = ActivityUtils.optString(entry, "key_id");
                        String key = keyId;
                        if (keyId.isEmpty()) {
                            key = ActivityUtils.optString(entry, "invoice") + "|" + ActivityUtils.optString(entry, "created_at") + "|" + ActivityUtils.optString(entry, "kredit");
                        }
                        // Every credited key is recorded before the seen check, so keys already
                        // seen are written back to storage again.
                        currentKeys.add(key);
                        if (seenKeys != null && seenKeys.contains(key)) {
                            continue;
                        }
                        final String createdAt = ActivityUtils.optString(entry, "created_at");
                        Date parsed;
                        // Tries the three patterns in order under Locale.US, and the first that
                        // parses leaves the labeled block with parsed set. If all fail, or
                        // created_at is empty, execution falls through to parsed = null.
                        parsing: {
                            if (!createdAt.isEmpty()) {
                                final String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                                for (int i = 0; i < 3; ++i) {
                                    final String pattern = patterns[i];
                                    try {
                                        parsed = new SimpleDateFormat(pattern, Locale.US).parse(createdAt);
                                        if (parsed != null) {
                                            break parsing;
                                        }
                                    }
                                    catch (Exception ex2) {}
                                }
                            }
                            parsed = null;
                        }
                        // The first unseen entry is always taken, even without a date. A later
                        // entry replaces it only if it has a parsed date and the current pick has
                        // no date or an earlier one. For example, an undated entry followed by a
                        // dated one picks the dated one, while a dated entry followed by an
                        // undated one keeps the dated one.
                        if (newest == null || (parsed != null && (date == null || parsed.after(date)))) {
                            newest = entry;
                            date = parsed;
                        }
                    }
                    // The seen set is read again rather than reusing seenKeys, and a fresh
                    // LinkedHashSet is used when nothing is stored yet.
                    Set savedKeys = AppUtils.getSeenPointKeys(context);
                    if (savedKeys == null) {
                        savedKeys = new LinkedHashSet<>();
                    }
                    savedKeys.addAll(currentKeys);
                    final JsonArray jsonArray = new JsonArray();
                    // only the newest 300 keys are kept
                    int skip = Math.max(0, savedKeys.size() - 300);
                    // For example, 320 saved keys give skip = 20, so the first 20 in the set's
                    // iteration order are passed over and the last 300 are written.
                    for (final String savedKey : (Set<String>) savedKeys) {
                        if (skip <= 0) {
                            final JsonElement element = (savedKey == null) ? JsonNull.INSTANCE : new JsonPrimitive(savedKey);
                            jsonArray.elements.add(element);
                        }
                        --skip;
                    }
                    // The pruned key list is saved as a JSON array string on every successful
                    // response, even when no new entry was found.
                    context.getApplicationContext().getSharedPreferences("bpoin_local_notif", Context.MODE_PRIVATE).edit().putString("seen_point_keys", jsonArray.toString()).apply();
                    if (newest != null) {
                        // Entries whose trxType matches "QUOSIONER" in any case get fixed store
                        // and invoice labels instead of the entry's own fields.
                        if ("QUOSIONER".equalsIgnoreCase(ActivityUtils.optString(newest, "trxType"))) {
                            notification.storeName = "Head Office";
                            notification.invoice = "Kuesioner";
                        }
                        else {
                            notification.storeName = ActivityUtils.optString(newest, "nama_toko");
                            notification.invoice = ActivityUtils.optString(newest, "invoice");
                            // An invoice of two characters or fewer is replaced by the
                            // "tr_sale_no" value.
                            if (notification.invoice.length() <= 2) {
                                notification.invoice = ActivityUtils.optString(newest, "tr_sale_no");
                            }
                        }
                        if (date != null) {
                            // The time comes from the parsed created_at date, formatted as HH:mm
                            // with PointNotifier.LOCALE, and a fixed suffix is appended; with no
                            // parsed date the label is left as it was.
                            notification.timeLabel = new SimpleDateFormat("HH:mm", PointNotifier.LOCALE).format(date) + " WIB";
                        }
                    }
                }
                // The notification is shown even when the body isn't a success, carrying whatever
                // fields it already had.
                PointNotifier.show(context, notification);
                return;
            }
        }
    }

    /**
     * Type-16 form: gets a pooled record when the holder has none, stores the post-layout info,
     * and sets bit 8, the bit consumeCallback reads for POST.
     */
    public void setPostHandler(final ItemHolder holder, final ItemInfo info) {
        final IndexedMap map = (IndexedMap) this.first;
        ViewRecord value = map.get(holder);
        if (value == null) {
            value = ViewRecord.obtain();
            map.put(holder, value);
        }
        value.postInfo = info;
        value.flags |= 0x8;
    }

    /**
     * A failed task and a result without the "google.messenger" key are both returned unchanged.
     * When the key is present, the bundle in second is sent again through the client in first, and
     * that new task is continued on the direct executor.
     */
    @Override
    public Object then(final TaskImpl task) {
        final RpcClient rpcClient = (RpcClient) this.first;
        final Bundle bundle = (Bundle) this.second;
        if (!task.isSuccessful()) {
            return task;
        }
        final Bundle bundle2 = (Bundle) task.getResult();
        if (bundle2 != null && bundle2.containsKey("google.messenger")) {
            return rpcClient.send(bundle).continueWith(InlineExecutors.DIRECT, Continuations.DEFAULT);
        }
        return task;
    }

    /**
     * Exceptions thrown by the callback's onFailure are passed to Checks.throwIfFatal and then
     * printed, so they don't escape to the caller.
     */
    public void reportFailure(final Throwable exception) {
        try {
            ((Callback) this.first).onFailure((HttpApiCall) this.second, exception);
        }
        catch (Throwable e1) {
            Checks.throwIfFatal(e1);
            e1.printStackTrace();
        }
    }

    /**
     * Each call builds a new object. Type 0 pairs the context held by the first factory with the
     * map holder from the second, and every other type builds a TransportCore with new clocks, the
     * event store from the lazy provider in first, and the provider in second.
     */
    @Override
    public Object get() {
        switch (this.type) {
            case 0: {
                final Context context = (Context) ((ProviderFactory) this.first).value;
                final MapHolder mapHolder = (MapHolder) ((ProviderFactory) this.second).get();
                return new ContextFactory(context, mapHolder);
            }
            default: {
                final EventClock eventClock = new EventClock(18);
                final UptimeClock uptimeClock = new UptimeClock(17);
                final Object store = ((LazyProvider) this.first).get();
                final LazyProvider provider = (LazyProvider) this.second;
                final EventStore eventStore = (EventStore) store;
                final SchedulerConfig config = SchedulerConfig.DEFAULT;
                return new TransportCore(eventClock, uptimeClock, config, eventStore, provider);
            }
        }
    }

    /**
     * -1 marks an empty slot in the lookup array, and dropping the span item list frees all span
     * state; the array itself keeps its size.
     */
    public void reset() {
        final int[] value = (int[]) this.first;
        if (value != null) {
            Arrays.fill(value, -1);
        }
        this.second = null;
    }

    /**
     * Mirrors onResponse for failures: type 1 skips requests that are stale, canceled or for a
     * dead activity, type 5 shows a readable error, and every other type shows the notification
     * unchanged.
     */
    @Override
    public void onFailure(final PendingRequest request, final Throwable exception) {
        switch (this.type) {
            case 1: {
                final NewsActivity newsActivity = (NewsActivity) this.second;
                if (request == newsActivity.currentRequest && !request.isCanceled() && !newsActivity.isDestroyed() && !newsActivity.isFinishing()) {
                    newsActivity.refreshLayout.setRefreshing(false);
                    newsActivity.setLoading(false);
                    NewsActivity.showUpdateFailure(newsActivity);
                }
                return;
            }
            case 5: {
                final PinSetupActivity pinSetupActivity = (PinSetupActivity) this.second;
                if (!pinSetupActivity.isFinishing() && !pinSetupActivity.isDestroyed()) {
                    pinSetupActivity.showError(ApiResults.describeError(exception));
                }
                return;
            }
            default: {
                PointNotifier.show((Context) this.first, (PointNotification) this.second);
                return;
            }
        }
    }

    /**
     * Lazily creates an array of max(n, 10) + 1 slots, for example 11 for n = 3. Later it doubles
     * the length until it exceeds n, for example 11 with n = 30 becomes 22 and then 44. New slots
     * are filled with -1 and old values keep their indices.
     */
    public void ensureCapacity(final int n) {
        final int[] value = (int[]) this.first;
        if (value == null) {
            final int[] first = new int[Math.max(n, 10) + 1];
            this.first = first;
            Arrays.fill(first, -1);
            return;
        }
        if (n >= value.length) {
            int i = value.length;
            while (i <= n) {
                i *= 2;
            }
            System.arraycopy(value, 0, this.first = new int[i], 0, value.length);
            final int[] value2 = (int[]) this.first;
            Arrays.fill(value2, value.length, value2.length, -1);
        }
    }

    /**
     * second is another dispatcher whose own second slot is a map of pending task callbacks, the
     * map notifyListeners copies; the finished callback in first is removed from it.
     */
    @Override
    public void onComplete(final TaskImpl task) {
        ((Map) ((TaskDispatcher) this.second).second).remove((TaskCallback) this.first);
    }

    /**
     * Scans from position toward end, excluding end, in either direction; returns the first view
     * matching preferredFlags, otherwise the last one matching fallbackFlags, or null.
     */
    public View findViewInRange(int position, final int end, final int preferredFlags, final int fallbackFlags) {
        final BoundsCheck boundsCheck = (BoundsCheck) this.second;
        final BoundsCallback callback = (BoundsCallback) this.first;
        final int parentStart = callback.getParentStart();
        final int parentEnd = callback.getParentEnd();
        // step is +1 or -1 from the direction of end, and position == end on entry returns null
        // without reading any child.
        final int step = (end > position) ? 1 : -1;
        View fallback = null;
        for (; position != end; position += step) {
            final View view = callback.getChildAt(position);
            final int childStart = callback.getChildStart(view);
            final int childEnd = callback.getChildEnd(view);
            // The single BoundsCheck in second is overwritten for every child, so this method and
            // isViewVisible must not run at the same time on one instance.
            boundsCheck.parentStart = parentStart;
            boundsCheck.parentEnd = parentEnd;
            boundsCheck.childStart = childStart;
            boundsCheck.childEnd = childEnd;
            // A zero flag set means no check of that kind, so passing 0 for both always yields
            // null.
            if (preferredFlags != 0) {
                boundsCheck.flags = preferredFlags;
                if (boundsCheck.passes()) {
                    return view;
                }
            }
            if (fallbackFlags != 0) {
                boundsCheck.flags = fallbackFlags;
                if (boundsCheck.passes()) {
                    fallback = view;
                }
            }
        }
        return fallback;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        // The relative padding holds the view's original start, end and bottom padding, which the
        // inset values are added to on every call instead of piling onto the last result.
        final InsetsConfig config = (InsetsConfig) this.first;
        final RelativePadding padding = (RelativePadding) this.second;
        final int start = padding.start;
        final int end = padding.end;
        final int bottomPadding = padding.bottom;
        final WindowInsetsImpl impl = insets.impl;
        final Insets systemBars = impl.getInsets(7);
        final Insets gestureInsets = impl.getInsets(WindowInsets.Type.mandatorySystemGestures());
        final BottomSheetBehavior behavior = config.behavior;
        final int top = systemBars.top;
        final int right = systemBars.right;
        final int left = systemBars.left;
        // The top system inset is always recorded on the behavior, whatever padding or margin
        // options are set.
        behavior.insetTop = top;
        final boolean rtl = CacheUtils.isRtl(view);
        int bottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        final boolean paddingBottomEnabled = behavior.paddingBottomSystemWindowInsets;
        if (paddingBottomEnabled) {
            // Bottom padding is the system window bottom inset plus the original bottom padding,
            // for example 48 + 16 = 64, and the inset alone is stored as insetBottom.
            bottom = (behavior.insetBottom = insets.getSystemWindowInsetBottom()) + bottomPadding;
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layouts the left edge is the end side, so it takes the end padding.
            // For example, start 10, end 20 and left inset 0 give left padding 20 when RTL and 10
            // otherwise.
            paddingLeft = (rtl ? end : start) + left;
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (!rtl ? end : start) + right;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Margins are written only when they differ, and setLayoutParams is called only when one
        // changed, which avoids layout requests on every insets pass.
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            marginsChanged = true;
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            marginsChanged = true;
        }
        if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is always left as the view already has it; only left, right and bottom come
        // from the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, bottom);
        final boolean handleGestureInsets = config.handleGestureInsets;
        if (handleGestureInsets) {
            behavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // updatePeekHeight runs only when bottom padding or gesture insets were applied.
        if (!paddingBottomEnabled && !handleGestureInsets) {
            return insets;
        }
        behavior.updatePeekHeight();
        return insets;
    }

    /**
     * Builds the file name once, from a fixed prefix, the app's persistence key and ".json" in the
     * files directory, then caches it in first. The null check is repeated inside the lock so that
     * two threads racing here build it only once.
     */
    public File getInstallationFile() {
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                    final AppInstance app = (AppInstance) this.second;
                    app.ensureActive();
                    final File filesDir = app.applicationContext.getFilesDir();
                    final String name = "PersistedInstallation." + ((AppInstance) this.second).getPersistenceKey() + ".json";
                    this.first = new File(filesDir, name);
                }
            }
        }
        return (File) this.first;
    }

    /**
     * Looks the name up as a string resource in the package stored in second; an identifier of 0
     * means no such resource and gives null.
     */
    public String getStringResource(final String name) {
        final String packageName = (String) this.second;
        final Resources resources = (Resources) this.first;
        final int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Serializes the entry to JSON, writes it to a temp file in the same files directory, and then
     * renames it onto the installation file, so the target file is replaced by one rename rather
     * than rewritten byte by byte.
     */
    public void writeInstallation(final InstallationEntry entry) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", entry.fid);
            jsonObject.put("Status", EnumSupport.toOrdinal(entry.status));
            jsonObject.put("AuthToken", entry.authToken);
            jsonObject.put("RefreshToken", entry.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs);
            jsonObject.put("FisError", entry.fisError);
            final AppInstance app = (AppInstance) this.second;
            app.ensureActive();
            final File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // A failed write removes the partial temp file before the exception reaches the
                // outer catch.
                tempFile.delete();
                throw e;
            }
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (JSONException | IOException ex) {}
    }

    /**
     * A token that is missing, empty or only whitespace counts as absent.
     */
    public boolean hasToken() {
        final String string = ((SharedPreferences) this.first).getString("token", null);
        return string != null && !string.trim().isEmpty();
    }

    /**
     * Uses the same shared BoundsCheck as findViewInRange but with a fixed flag set, giving one
     * yes-or-no answer for a single view.
     */
    public boolean isViewVisible(final View view) {
        final BoundsCheck boundsCheck = (BoundsCheck) this.second;
        final BoundsCallback callback = (BoundsCallback) this.first;
        final int parentStart = callback.getParentStart();
        final int parentEnd = callback.getParentEnd();
        final int childStart = callback.getChildStart(view);
        final int childEnd = callback.getChildEnd(view);
        boundsCheck.parentStart = parentStart;
        boundsCheck.parentEnd = parentEnd;
        boundsCheck.childStart = childStart;
        boundsCheck.childEnd = childEnd;
        boundsCheck.flags = 24579;
        return boundsCheck.passes();
    }

    /**
     * Shifts slots from start up by count and fills the gap with -1; span items at or after start
     * move up by the same amount. Does nothing when start is beyond the array.
     */
    public void insertGap(final int start, final int count) {
        final int[] value = (int[]) this.first;
        if (value != null && start < value.length) {
            final int end = start + count;
            // Growing to hold end keeps the copy length, length - start - count, positive. For
            // example, start 2 and count 3 on an 11-slot array copy six slots from 2 to 5, fill 2
            // to 4 with -1, and drop the values that were in slots 8 to 10.
            this.ensureCapacity(end);
            final int[] values = (int[]) this.first;
            System.arraycopy(values, start, values, end, values.length - start - count);
            Arrays.fill((int[]) this.first, start, end, -1);
            final List list = (ArrayList) this.second;
            if (list != null) {
                // Only positions are shifted here, so the loop's direction does not affect the
                // result.
                for (int i = list.size() - 1; i >= 0; --i) {
                    final SpanItem item = (SpanItem) ((ArrayList) this.second).get(i);
                    final int position = item.position;
                    if (position >= start) {
                        item.position = position + count;
                    }
                }
            }
        }
    }

    /**
     * Removes count slots from start, fills the tail with -1, drops span items inside the range and
     * moves later ones down.
     */
    public void removeRange(final int start, final int count) {
        final int[] value = (int[]) this.first;
        if (value != null && start < value.length) {
            final int end = start + count;
            this.ensureCapacity(end);
            final int[] values = (int[]) this.first;
            // For example, start 2 and count 3 on 11 slots copy slots 5 to 10 down to 2 to 7, then
            // fill slots 8 to 10 with -1.
            System.arraycopy(values, end, values, start, values.length - start - count);
            final int[] value2 = (int[]) this.first;
            Arrays.fill(value2, value2.length - count, value2.length, -1);
            final List list = (ArrayList) this.second;
            if (list != null) {
                // Walking backward lets remove(i) run without moving any item not yet visited.
                // Items at 2 to 4 in the example are dropped, and an item at 7 moves to 4.
                for (int i = list.size() - 1; i >= 0; --i) {
                    final SpanItem item = (SpanItem) ((ArrayList) this.second).get(i);
                    final int position = item.position;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList) this.second).remove(i);
                        }
                        else {
                            item.position = position - count;
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Type 2 gives the simple class name of second followed by the collected "name=value"
        // pairs in braces, for example "Foo{a=1, b=2}"; type 18 prints the lower and upper insets.
        switch (this.type) {
            case 2: {
                final StringBuilder sb = new StringBuilder(100);
                sb.append(this.second.getClass().getSimpleName());
                sb.append('{');
                final ArrayList list = (ArrayList) this.first;
                final int size = list.size();
                for (int i = 0; i < size; ++i) {
                    sb.append((String) list.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                return sb.append('}').toString();
            }
            case 18: {
                return "Bounds{lower=" + (Insets) this.first + " upper=" + (Insets) this.second + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * A parse failure goes to reportFailure and the callback's onFailure; otherwise onResponse
     * gets the parsed result. An exception thrown by onResponse is only printed, so onFailure is
     * never called after a response has been delivered.
     */
    public void handleTaskResult(final HttpResponse response) {
        final HttpApiCall call = (HttpApiCall) this.second;
        Response parsed;
        try {
            parsed = call.parseResponse(response);
        }
        catch (Throwable exception) {
            Checks.throwIfFatal(exception);
            this.reportFailure(exception);
            return;
        }
        try {
            ((Callback) this.first).onResponse(call, parsed);
        }
        catch (Throwable exception2) {
            Checks.throwIfFatal(exception2);
            exception2.printStackTrace();
        }
    }

    /**
     * The flag must be 4 (PRE) or 8 (POST); the record goes back to the pool once neither flag
     * remains.
     */
    public ItemInfo consumeCallback(final ItemHolder holder, final int flag) {
        // Mask 0xC covers both the PRE (4) and POST (8) bits. For example, flags 12 consumed with
        // 4 leave 8 and the record stays; consuming 8 afterwards leaves 0 and the record is
        // removed and pooled.
        final IndexedMap map = (IndexedMap) this.first;
        final int index = map.indexOfKey(holder);
        if (index >= 0) {
            final ViewRecord record = map.valueAt(index);
            if (record != null) {
                final int flags = record.flags;
                if ((flags & flag) != 0) {
                    final int remaining = record.flags = (flags & ~flag);
                    ItemInfo info;
                    if (flag == 4) {
                        info = record.preInfo;
                    }
                    else {
                        if (flag != 8) {
                            Errors.illegalArgument("Must provide flag PRE or POST");
                            return null;
                        }
                        info = record.postInfo;
                    }
                    // Bit 1, the one clearPreFlag clears, is outside the mask, so it alone does
                    // not keep a record in the map.
                    if ((remaining & 0xC) == 0) {
                        map.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        ViewRecord.POOL.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    public InstallationEntry readInstallation() {
        // Reads the whole file in 16 KiB chunks into memory before parsing. A missing, unreadable
        // or malformed file gives an empty JSON object, so every field falls back to its default.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] array = new byte[16384];
        JSONObject jsonObject;
        try {
            try (final FileInputStream fileInputStream = new FileInputStream(this.getInstallationFile())) {
                while (true) {
                    final int read = fileInputStream.read(array, 0, 16384);
                    if (read < 0) {
                        jsonObject = new JSONObject(out.toString());
                        break;
                    }
                    out.write(array, 0, read);
                }
            }
        }
        catch (IOException | JSONException ex) {
            jsonObject = new JSONObject();
        }
        final String optString = jsonObject.optString("Fid", null);
        final int optInt = jsonObject.optInt("Status", 0);
        final String optString2 = jsonObject.optString("AuthToken", null);
        final String optString3 = jsonObject.optString("RefreshToken", null);
        final long optLong = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        final long optLong2 = jsonObject.optLong("ExpiresInSecs", 0L);
        final String optString4 = jsonObject.optString("FisError", null);
        // The stored integer is used as an index into the five values from EnumSupport.valuesOf. A
        // resulting status of 0 goes to NullErrors.nullValue and returns null; any other status
        // builds an entry from the remaining fields.
        final int n = EnumSupport.valuesOf(5)[optInt];
        if (n != 0) {
            String s;
            if (n == 0) {
                s = " registrationStatus";
            }
            else {
                s = "";
            }
            if (s.isEmpty()) {
                return new InstallationEntry(optString, n, optString2, optString3, optLong2, optLong, optString4);
            }
            Errors.illegalState("Missing required properties:".concat(s));
            return null;
        }
        NullErrors.nullValue("Null registrationStatus");
        return null;
    }

    /**
     * Clears only bit 1; the record stays in the map and in use even if no other bit is left.
     */
    public void clearPreFlag(final ItemHolder holder) {
        final ViewRecord record = ((IndexedMap) this.first).get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    public void removeEntry(final ItemHolder holder) {
        // Scans from the last index for the same holder object, marks only that first match with
        // the DELETED sentinel, and sets garbage so the map can compact later. A slot already
        // marked deleted is left as it is.
        final LongArrayMap longMap = (LongArrayMap) this.second;
        int n = longMap.size() - 1;
        while (n >= 0) {
            if (holder != longMap.valueAt(n)) {
                --n;
                continue;
            }
            final Object[] values = longMap.values;
            final Object current = values[n];
            final Object deleted = CacheUtils.DELETED;
            if (current != deleted) {
                values[n] = deleted;
                longMap.garbage = true;
            }
            break;
        }
        // The holder's animation record is also removed and returned to the pool with its flags
        // and infos cleared, so a later lookup for that holder starts fresh.
        final ViewRecord record = ((IndexedMap) this.first).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            ViewRecord.POOL.release(record);
        }
    }

    /**
     * Copies each map while holding that map's own lock and then iterates the copies with no lock
     * held. With b true every entry is selected; with b false only entries whose value is true are
     * selected.
     */
    public void notifyListeners(final boolean b, final Status status) {
        HashMap pendingResults;
        synchronized ((Map) this.first) {
            pendingResults = new HashMap<>((Map) this.first);
        }
        HashMap pendingTasks;
        synchronized ((Map) this.second) {
            pendingTasks = new HashMap<>((Map) this.second);
        }
        for (final Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (!b && !(Boolean) entry.getValue()) {
                continue;
            }
            // Any selected entry in the first map ends in Errors.unexpected() and a return, before
            // the second map is looked at.
            entry.getKey().getClass();
            Errors.unexpected();
            return;
        }
        for (final Map.Entry entry2 : (Set<Map.Entry>) pendingTasks.entrySet()) {
            if (!b && !(Boolean) entry2.getValue()) {
                continue;
            }
            ((TaskCallback) entry2.getKey()).setError(new ApiError(status));
        }
    }

    /**
     * Stores its arguments crosswise compared with the three-argument constructor: the first
     * argument goes to second and the second to first; the boolean is not stored.
     */
    public TaskDispatcher(final Object second, final Object o, final int type, final boolean b) {
        this.type = type;
        this.second = second;
        this.first = o;
    }

    /**
     * Type-27 form: the platform messenger descriptor puts a Messenger in first, the compat
     * descriptor puts a proxy in second, and any other descriptor is logged and rejected with a
     * RemoteException, so exactly one slot ends up non-null.
     */
    public TaskDispatcher(final IBinder binder) throws RemoteException {
        this.type = 27;
        final String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.first = new Messenger(binder);
            this.second = null;
        }
        else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                final StringBuilder sb = new StringBuilder("Invalid interface descriptor: ");
                sb.append(interfaceDescriptor);
                Log.w("MessengerIpcClient", sb.toString());
                throw new RemoteException();
            }
            this.second = new MessengerCompatProxy(binder);
            this.first = null;
        }
    }

    /**
     * Type-2 form: collects "name=value" pairs for toString, with second naming the class shown in
     * front of them.
     */
    public TaskDispatcher(final Object second) {
        this.type = 2;
        this.second = second;
        this.first = new ArrayList<>();
    }

    /**
     * Types 13, 16, 20 and 21 fill both slots; any other type leaves both null, which
     * ensureCapacity treats as an array still to be created.
     */
    public TaskDispatcher(final int type) {
        this.type = type;
        switch (type) {
            case 13: {
                this.first = new ArrayList<>();
                this.second = new AnimatorTracker();
                return;
            }
            case 16: {
                this.first = new IndexedMap(0);
                this.second = new LongArrayMap();
                return;
            }
            case 20: {
                // Weak keys let entries vanish once their callbacks are collected, and the
                // synchronized wrappers use themselves as locks, which notifyListeners relies on
                // when it copies them.
                this.first = Collections.synchronizedMap(new WeakHashMap<>());
                this.second = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            }
            case 21: {
                final PlayServicesAvailability b = PlayServicesAvailability.INSTANCE;
                this.first = new SparseIntArray();
                this.second = b;
                return;
            }
            default: {
                return;
            }
        }
    }

    public TaskDispatcher(final Context context, final int type) {
        this.type = type;
        switch (type) {
            // Type 14 keeps the resources and the package name of a known resource, which
            // getStringResource needs to resolve names.
            case 14: {
                Checks.checkNotNull(context);
                final Resources first = context.getResources();
                this.first = first;
                this.second = first.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                return;
            }
            default: {
                // Every other type opens the session preferences file that hasToken reads and that
                // type-5 responses write the token into.
                this.second = context.getApplicationContext();
                this.first = context.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
                return;
            }
        }
    }

    /**
     * Type-7 form starts its list with one GroupEntry holding the source and the int array {1}.
     */
    public TaskDispatcher(final GroupSource first) {
        this.type = 7;
        this.first = first;
        final ArrayList second = new ArrayList<>();
        this.second = second;
        second.add(new GroupEntry(first, new int[] { 1 }));
    }

    /**
     * Type 9 pairs the given executor with an empty request map.
     */
    public TaskDispatcher(final ExecutorService first) {
        this.type = 9;
        this.second = new RequestMap(0);
        this.first = first;
    }

    /**
     * Type 4 leaves first null until getInstallationFile fills it; writeInstallation and
     * readInstallation use this form.
     */
    public TaskDispatcher(final AppInstance second) {
        this.type = 4;
        this.second = second;
    }

    /**
     * Type 15 owns one BoundsCheck with flags reset to 0, shared by findViewInRange and
     * isViewVisible.
     */
    public TaskDispatcher(final BoundsCallback first) {
        this.type = 15;
        this.first = first;
        final BoundsCheck second = new BoundsCheck();
        second.flags = 0;
        this.second = second;
    }

    /**
     * General form: first and second are stored exactly as passed, in the same order, under the
     * given type.
     */
    public TaskDispatcher(final Object first, final Object second, final int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
