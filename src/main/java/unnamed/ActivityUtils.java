package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The member's session and profile store. The profile record (with the points reply merged in)
 * is kept in memory and in "bpoin_session"/"profile"; listeners hear about every reload.
 */
public final class ActivityUtils {

    /**
     * Shared by every screen; register skips a listener already present, so each runs once per
     * notify.
     */
    public static final ArrayList<Runnable> listeners = new ArrayList<>();
    /**
     * Main-looper handler: listeners and the points poll run on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Polls the points while a session screen is started (MainActivity posts it every 10 s). */
    public static final IdleCheckRunnable idleCheck = new IdleCheckRunnable();

    public static Context appContext;
    /** The session prefs wrapper while a token is stored, else null. */
    public static TaskDispatcher session;
    public static JsonObjectWrapper profile;
    /** The cached profile record the avatar is loaded from (loadPhoto). */
    public static JsonObjectWrapper photo;
    public static boolean profileLoaded;
    public static boolean pointsLoaded;
    public static int changeCount;
    public static int activeCount;
    /**
     * True from a refresh until its first reply or failure; a second refresh is refused meanwhile.
     */
    public static boolean refreshing;

    /** Binds the store to the application and reads the saved profile once. */
    public static void init(Context context) {
        // Only the first call binds; later contexts are ignored, even from another activity.
        if (appContext != null) return;
        // The application context, so this static field never holds an activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String saved = prefs().getString("profile", null);
        if (saved != null) {
            try {
                profile = JsonElement.parse(saved).getAsJsonObject();
            } catch (RuntimeException e) {
                profile = null;
            }
        }
    }

    public static void bind(Context context) {
        init(context);
    }

    static SharedPreferences prefs() {
        return appContext.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
    }

    public static boolean hasToken() {
        // Read from the prefs on every call; a whitespace-only token counts as logged out.
        String token = appContext == null ? null : prefs().getString("token", null);
        return token != null && !token.trim().isEmpty();
    }

    /** Binds the store and opens the session when a token is stored. */
    public static void register(Context context) {
        init(context);
        // Rebuilt on every register, so a log-in or log-out is picked up the next time a screen
        // registers.
        session = hasToken() ? new TaskDispatcher(appContext, 11) : null;
    }

    public static void register(Context context, Runnable listener) {
        register(context);
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Runs every listener on the main thread. */
    public static void notifyListeners() {
        handler.post(() -> {
            // Iterates a copy so a listener may register others while running.
            for (Runnable listener : new ArrayList<>(listeners)) listener.run();
        });
    }

    /** Replaces the profile and saves it with the name and phone it carries. */
    public static void saveProfile(JsonObjectWrapper record) {
        profile = record;
        // A null record stores null, which SharedPreferences treats as removing "profile".
        SharedPreferences.Editor editor = prefs().edit().putString("profile", record == null ? null : record.toString());
        String name = CacheUtils.getString(record, "cu_name");
        // An empty name or phone leaves the stored fullname or phone as it was.
        if (!name.isEmpty()) editor.putString("fullname", name);
        String phone = CacheUtils.getString(record, "hp");
        if (!phone.isEmpty()) editor.putString("phone", phone);
        editor.apply();
    }

    /** Merges a reply (points, questionnaire) into the profile and saves it. */
    public static void store(JsonObjectWrapper record) {
        if (record == null) return;
        // Works on a copy; the reply's keys win, e.g. profile point 10 and reply point 25 give 25.
        JsonObjectWrapper merged = profile == null ? new JsonObjectWrapper() : profile.deepCopy();
        for (Map.Entry<String, JsonElement> e : record.members.entrySet()) merged.add(e.getKey(), e.getValue());
        saveProfile(merged);
    }

    public static String optString(JsonObjectWrapper record, String key) {
        return CacheUtils.getString(record, key);
    }

    /** Reloads profile and points from the API when logged in. */
    public static void refresh(Context context) {
        init(context);
        // Logged out, or replies of an earlier refresh still pending: nothing is sent.
        if (!hasToken() || refreshing) return;
        refreshing = true;
        ApiService api = ApiClient.get(appContext);
        // Both requests run at once; either reply may arrive first.
        api.getProfile().enqueue(new StoreCallback(0));
        api.fetchPoints().enqueue(new StoreCallback(1));
    }

    public static void refreshProfile() {
        if (appContext != null) refresh(appContext);
    }

    /** Marks the session as in use now. */
    public static void markActive(Context context) {
        init(context);
    }

    /**
     * A push arrived: the points are checked again, and credited points get the local "points
     * received" notification.
     */
    public static void handle(Context context) {
        init(context);
        checkPoints();
    }

    /** Reloads the points; when the balance grew, the newest credit is announced. */
    public static void checkPoints() {
        if (appContext == null || !hasToken()) return;
        // -1 until a points reply has been loaded, so the first check after start never announces.
        long before = pointsLoaded ? CacheUtils.getInt(profile, "point") : -1;
        ApiClient.get(appContext).fetchPoints().enqueue(new StoreCallback(2, before));
    }

    /** Shows the local notification for the newest credited point entry not yet announced. */
    public static void announceNewPoints() {
        // Insertion order is kept in the JSON body; the first 20 point entries of the last 7 days.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", "point");
        body.put("filter", "7D");
        body.put("page", 1);
        body.put("limit", 20);
        ApiClient.get(appContext).fetchHistory(body)
                .enqueue(new TaskDispatcher(new PointNotification(), appContext, 0, false));
    }

    /** The saved profile record, for showing the avatar and form before the API answers. */
    public static void loadPhoto(Context context) {
        init(context);
        // The same object as profile, not a copy.
        photo = profile;
    }

    /** Log-out: the in-memory member state is dropped. */
    public static void reset() {
        profile = null;
        photo = null;
        session = null;
        profileLoaded = false;
        pointsLoaded = false;
        refreshing = false;
        changeCount++;
        // Stops the points poll so a logged-out session sends no more requests.
        handler.removeCallbacks(idleCheck);
    }

    /** An abandoned PIN reset: same as log-out. */
    public static void clearStack() {
        reset();
    }

    /** The replies of refresh (0 profile, 1 points) and checkPoints (2). */
    static final class StoreCallback implements Callback {
        final int kind;
        final long before;

        StoreCallback(int kind) {
            this(kind, -1);
        }

        StoreCallback(int kind, long before) {
            this.kind = kind;
            this.before = before;
        }

        @Override
        public void onResponse(PendingRequest call, Response response) {
            // Only refresh replies clear the flag; a checkPoints reply must not reopen a refresh
            // still pending.
            if (kind != 2) refreshing = false;
            JsonObjectWrapper body = ToastUtils.readBody(response);
            JsonElement data = ToastUtils.getData(body);
            // A reply arriving after log-out (no token) is dropped so it cannot bring the profile
            // back.
            if (!ToastUtils.isSuccess(body) || !(data instanceof JsonObjectWrapper) || !hasToken()) return;
            if (kind == 0) {
                // The profile reply replaces the record; only the three points fields below carry
                // over when it lacks them.
                JsonObjectWrapper merged = data.getAsJsonObject().deepCopy();
                if (profile != null) {
                    // keep the points fields of the last points reply
                    for (String key : new String[]{"spend", "next_level", "next_level_spend"}) {
                        if (profile.has(key) && !merged.has(key)) merged.add(key, profile.get(key));
                    }
                }
                saveProfile(merged);
                profileLoaded = true;
            } else {
                store(data.getAsJsonObject());
                pointsLoaded = true;
            }
            changeCount++;
            notifyListeners();
            // Needs a baseline and growth, e.g. before 120 and now 150 announces, 120 to 120 does
            // not.
            if (kind == 2 && before >= 0 && CacheUtils.getInt(profile, "point") > before) announceNewPoints();
        }

        @Override
        public void onFailure(PendingRequest call, Throwable error) {
            if (kind != 2) refreshing = false;
        }
    }
}
