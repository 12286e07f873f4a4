package com.customer.basmalah;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bpoindevice.DeviceKeyStore;
import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;
import unnamed.ApiClient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in and its members, the main looper's time, and what a user
 * does with a screen (an activity, a dialog or a view) and sees on it.
 */
public final class Screens {
    /**
     * 0 until the server is started; kept for the whole JVM, so all tests share one server.
     */
    private static int port;

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- server, members, time

    /** Starts the backend stand-in once per JVM and points the app's base-URL setting at it. */
    public static synchronized void startServer() throws IOException {
        // Later calls reuse the port but set the base URL again, since pointAt may have changed
        // it.
        if (port == 0) {
            port = BpoinServer.start(0);
        }
        pointAt("http://127.0.0.1:" + port + "/api/mobile/v1/");
    }

    /** Sets the base-URL setting; the API client is built anew, as in a new app process. */
    static void pointAt(String baseUrl) {
        System.setProperty("bpoin.baseUrl", baseUrl);
        // The client's cached objects are dropped so the next use reads the new base URL.
        ApiClient.builder = null;
        ApiClient.service = null;
        ApiClient.registration = null;
    }

    /** The server up, and what a new app process has: no member in memory from an earlier test. */
    static void fresh() throws IOException {
        DeviceKeyStore.install();
        startServer();
        // Clears static state a previous test in the same JVM may have left.
        ActivityUtils.appContext = null;
        ActivityUtils.listeners.clear();
        ActivityUtils.reset();
    }

    /**
     * Waits for the app's HTTP replies while its timers and animations run: the main looper's
     * clock moves on by millis, 50 ms at a time, at twice the speed of the real time waited.
     */
    public static void settle(long millis) {
        // Each round moves the looper 50 ms and sleeps 25 ms for the server's threads. settle(300)
        // is 6 rounds: 300 ms of looper time, about 150 ms real.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // When interrupted it returns at once, without the final idle.
                return;
            }
        }
        // Runs whatever is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for at most 10 s of real time. */
    static void until(BooleanSupplier done) {
        // The deadline is in real time, so a condition that never holds ends the wait after 10 s;
        // callers check it themselves.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(100);
        }
    }

    /** Posts a form or JSON body with the session's token; the server's reply. */
    static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bpoin.baseUrl") + path).openConnection();
        // With no token stored, the request goes without an Authorization header.
        if (token() != null) c.setRequestProperty("Authorization", "Bearer " + token());
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // For codes of 400 and up the error stream is read, so the caller gets the JSON error body
        // instead of an IOException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String token() {
        return app().getSharedPreferences("bpoin_session", 0).getString("token", null);
    }

    /** Registers a member of the test's own (PIN 112233) as the app's register calls do, once. */
    static String member(String phone, String name) throws Exception {
        // Spaces become "+" as form encoding requires. The NIK is a prefix plus the phone from
        // index 6: 081200050002 → 3201010101050002, 16 digits for a 12-digit phone. Phones shorter
        // than 6 characters throw.
        JSONObject reply = post("register", "fullname=" + name.replace(' ', '+') + "&nohp=" + phone + "&nik=3201010101" + phone.substring(6));
        // A false status skips the final step, so registering the same phone twice does no harm.
        if (reply.getBoolean("status")) {
            post("register/final", "uuid=" + reply.getString("uuid") + "&otp=" + BpoinServer.otpFor(phone) + "&pin=112233");
        }
        return phone;
    }

    /** Logs in through the phone and PIN screens; the intent that opens the home screen. */
    static Intent logIn(String phone, String pin) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.edtPhone, phone);
        tap(login.get(), R.id.btnNext);
        ActivityController<LoginPinActivity> pinScreen = Robolectric.buildActivity(LoginPinActivity.class,
                started(LoginPinActivity.class)).setup();
        pin(pinScreen.get(), pin);
        Intent main = started(MainActivity.class);
        assertNotNull("logged in", main);
        // The home screen clears the task: both sign-in screens go.
        login.pause().stop().destroy();
        pinScreen.pause().stop().destroy();
        return main;
    }

    /** Logs in and opens the home screen. */
    static MainActivity home(String phone, String pin) {
        return Robolectric.buildActivity(MainActivity.class, logIn(phone, pin)).setup().get();
    }

    // ---------------------------------------------------------------- screens

    /** The screen of that type with the mode extra, once its first replies are in. */
    static <T extends Activity> T open(Class<T> type, String mode) {
        T activity = Robolectric.buildActivity(type, new Intent(app(), type).putExtra("mode", mode)).setup().get();
        settle(2000);
        return activity;
    }

    static LoginPinActivity pinScreen(String phone) {
        Intent intent = new Intent(app(), LoginPinActivity.class).putExtra("extra_phone", phone);
        return Robolectric.buildActivity(LoginPinActivity.class, intent).setup().get();
    }

    /** The next screen started, or null. */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next screen started of that class within 5 s (others on the way are skipped), or null. */
    static Intent started(Class<?> type) {
        // Up to 51 rounds of 100 ms. Intents of other classes found on the way are consumed and
        // lost.
        for (int waited = 0; waited <= 5000; waited += 100) {
            for (Intent i = started(); i != null; i = started()) {
                // Intents without a component, such as settings actions, never match.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            settle(100);
        }
        return null;
    }

    /** Opens the screen of that type the app has started. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = started(type);
        assertNotNull(type.getSimpleName() + " started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(800);
        return activity;
    }

    // ---------------------------------------------------------------- what a user does

    static void tap(View view) {
        view.performClick();
        settle(300);
    }

    static void tap(Object screen, int id) {
        tap(view(screen, id));
    }

    static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /** Taps the digits on the screen's PIN keypad (its keys carry their digit as tag). */
    static void pin(Object screen, String digits) {
        View pad = view(screen, R.id.pinKeypad);
        for (char digit : digits.toCharArray()) {
            // A digit with no key of that tag gives null here and throws.
            pad.findViewWithTag(String.valueOf(digit)).performClick();
            settle(100);
        }
        settle(400);
    }

    /** Drags a finger down the view, as a pull to refresh. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y 100, move to 200 and then 900, then up: an 800 px drag with steps 50 ms apart.
        float[] ys = {100, 200, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 300, ys[i], 0));
        }
    }

    /** The device is at lat, lng and the app may read it. */
    static void locate(double lat, double lng) {
        // Both fine and coarse are granted so any location check passes.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Stamped with the current time so the fix does not count as old.
        here.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** A 1200 x 800 photo, red on its left half and blue on its right. */
    static File photo(File file, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 600, 800, red);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 applies to JPEG; PNG ignores it.
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    /** Hands the messaging service an intent as the FirebaseMessaging stand-in does, and waits for it. */
    static void deliver(Intent intent) {
        BpoinMessagingService service = Robolectric.buildService(BpoinMessagingService.class, intent).create().startCommand(0, 1).get();
        // Waits, at most 10 s, for the service to stop itself after handling the message.
        until(() -> shadowOf(service).isStoppedBySelf());
        settle(300);
    }

    static List<Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Fills the reward's KTP page: the four region pickers in turn, then the street address. */
    static void fillKtp(RewardActivity a) {
        String[] picks = {"Jawa Barat", "Kota Bandung", "Coblong", "Dago"};
        for (int i = 0; i < 4; i++) {
            ((View) a.fieldMap.get(RewardActivity.addressKeys[i])).performClick();
            ListView list = find(ShadowDialog.getLatestDialog(), ListView.class, null);
            // The picker's items arrive from the server after it opens.
            until(() -> list.getAdapter().getCount() > 0);
            int at = 0;
            while (!picks[i].equals(list.getAdapter().getItem(at))) at++;
            list.performItemClick(null, at, at);
        }
        ((EditText) a.fieldMap.get("alamat")).setText("Jl. Dago No. 1 RT 02/03");
        settle(300);
    }

    // ---------------------------------------------------------------- what a screen shows

    static View root(Object screen) {
        if (screen instanceof Activity) return ((Activity) screen).getWindow().getDecorView();
        if (screen instanceof Dialog) return ((Dialog) screen).getWindow().getDecorView();
        return (View) screen;
    }

    static View view(Object screen, int id) {
        return root(screen).findViewById(id);
    }

    static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** The first view of the type on the screen, with the text when one is given. */
    static <T extends View> T find(Object screen, Class<T> type, String text) {
        View view = root(screen);
        // Searched depth first, the view itself before its children. A text given with a type that
        // is not a TextView fails the cast.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    static View withText(Object screen, String text) {
        return find(screen, TextView.class, text);
    }

    /** The list's row at index, laid out at phone size. */
    static View row(RecyclerView list, int index) {
        // OR-ing the size with EXACTLY gives the same spec as makeMeasureSpec, since the mode bits
        // sit above any size used here.
        list.measure(1080 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(index);
    }

    /** The texts of the visible text views, top to bottom. */
    public static List<String> texts(Object screen) {
        List<String> out = new ArrayList<>();
        collect(root(screen), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the window out at phone size and writes it as target/screens/NAME.png and NAME.txt. */
    public static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(String.join("\n", texts(activity)).getBytes("UTF-8"));
        }
    }
}
