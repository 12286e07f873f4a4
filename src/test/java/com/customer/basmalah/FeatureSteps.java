package com.customer.basmalah;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;
import unnamed.JsonElement;

/** What a user of the feature screens does: be somewhere, log in, get a push, fill the KTP page, tap. */
final class FeatureSteps {
    private FeatureSteps() {
    }

    static void placeDevice(Application app, double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    static String post(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bpoin.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a new member through the API, logs in and writes the session as log-in does; the profile. */
    static JSONObject logIn(Application app, String phone, String name) throws Exception {
        String uuid = new JSONObject(post("register", "fullname=" + name + "&nohp=" + phone + "&nik=320101010198" + phone.substring(8), null)).getString("uuid");
        post("register/final", "uuid=" + uuid + "&otp=" + BpoinServer.otpFor(phone) + "&pin=112233", null);
        JSONObject login = new JSONObject(post("login", "nohp=" + phone + "&pin=112233", null));
        app.getSharedPreferences("bpoin_session", 0).edit().putString("token", login.getString("token"))
                .putString("phone", phone).putString("login_phone", phone).putString("fullname", name).commit();
        ActivityUtils.init(app);
        ActivityUtils.saveProfile(JsonElement.parse(login.getJSONObject("data").toString()).getAsJsonObject());
        return login;
    }

    /** The first view of the type, with the text when one is given. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    static View withText(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** Lets the main looper run until the condition holds (at most 10 s): replies and background work. */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Screens.settle(100);
    }

    static void tap(View view) {
        view.performClick();
        Screens.settle(300);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<Notification> notifications(Application app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Hands the messaging service an intent as the FirebaseMessaging stand-in does, and waits for it. */
    static void deliver(Intent intent) {
        BpoinMessagingService service = Robolectric.buildService(BpoinMessagingService.class, intent).create().startCommand(0, 1).get();
        until(() -> shadowOf(service).isStoppedBySelf());
        Screens.settle(300);
    }

    /** Fills the KTP page: the four region pickers in turn, then the street address. */
    static void fillKtp(RewardActivity a) {
        String[] picks = {"Jawa Barat", "Kota Bandung", "Coblong", "Dago"};
        for (int i = 0; i < 4; i++) {
            ((View) a.fieldMap.get(RewardActivity.addressKeys[i])).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
            until(() -> list.getAdapter().getCount() > 0);
            int at = 0;
            while (!picks[i].equals(list.getAdapter().getItem(at))) at++;
            list.performItemClick(null, at, at);
        }
        ((EditText) a.fieldMap.get("alamat")).setText("Jl. Dago No. 1 RT 02/03");
        Screens.settle(300);
    }
}
