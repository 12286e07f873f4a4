package com.customer.basmalah;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;
import unnamed.ApiClient;
import unnamed.JsonElement;
import unnamed.JsonObjectWrapper;

import static com.customer.basmalah.MainJobsTest.SITI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths under the start, main tabs and edit profile; the helpers of both. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    static final String DEWI = "081200050002";

    @Before
    public void freshProcess() throws Exception {
        fresh();
        register(DEWI, "Dewi Anggraini");
    }

    @Test
    public void deniedLocationStillOpensHomeWithDefaultPlace() {
        locate(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3500);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[] {-1, -1});
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        pass(1500);
        assertEquals("9CVR+M5F Kecamatan Mawar", text(main, R.id.txtHomeLocation));
        assertTrue(text(main, R.id.txtHomePrayerInfo).startsWith("Menuju "));
        assertFalse(Screens.texts(main).contains("SentosaMart Sudirman"));
    }

    @Test
    public void openTabExtraShowsEmptyHistoryAndBackGoesHome() {
        Intent intent = login(DEWI, "112233").putExtra("extra_open_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        pass(2000);
        assertEquals(3, main.bottomNav.getSelectedPosition());
        assertEquals("Belum ada riwayat", text(main, R.id.txtEmptyTitle));
        assertEquals("+0 pts", text(main, R.id.summaryValue1));
        main.onBackPressed();
        pass(500);
        assertEquals(0, main.bottomNav.getSelectedPosition());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongQrPinStaysOnSheet() {
        MainActivity main = member(DEWI, "112233");
        main.findViewById(R.id.btnNav2).performClick();
        pass(1000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet.findViewById(R.id.pinKeypad), "000000");
        pass(1500);
        assertTrue(sheet.isShowing());
        assertEquals("PIN salah", text(sheet, R.id.txtPinStatus));
        assertEquals(View.GONE, main.findViewById(R.id.qrContainer).getVisibility());
    }

    @Test
    public void fingerprintSwitchNeedsTheRightPin() {
        MainActivity main = member(DEWI, "112233");
        main.findViewById(R.id.btnNav4).performClick();
        pass(1000);
        main.findViewById(R.id.rowFingerprint).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet.findViewById(R.id.pinKeypad), "000000");
        pass(1500);
        assertEquals("PIN salah, coba lagi", text(sheet, R.id.txtPinStatus));
        // The right PIN goes on to the fingerprint key, which this host's keystore cannot make.
        pin(sheet.findViewById(R.id.pinKeypad), "112233");
        pass(1500);
        assertFalse(sheet.isShowing());
        assertEquals("Sidik jari tidak dapat diaktifkan di perangkat ini", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) main.findViewById(R.id.switchFingerprint)).isChecked());
    }

    @Test
    public void editProfileRejectsBadFieldsAndATakenPhone() {
        EditProfileActivity edit = editProfile();
        edit.fullNameInput.setText("Al");
        edit.nikInput.setText("12345");
        edit.phoneInput.setText("0812");
        edit.saveButton.performClick();
        assertEquals("Nama minimal 3 huruf", edit.fullNameLayout.getError());
        assertEquals("NIK harus 16 digit angka", edit.nikLayout.getError());
        assertEquals("Nomor HP tidak valid", edit.phoneLayout.getError());
        assertFalse(edit.isSaving);
        edit.fullNameInput.setText("Dewi Anggraini");
        edit.nikInput.setText("");
        edit.phoneInput.setText(SITI);
        edit.saveButton.performClick();
        pass(1500);
        assertEquals("Nomor HP sudah dipakai akun lain", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsTurnedUpright() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditProfileActivity edit = editProfile();
        edit.findViewById(R.id.editAvatarContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAvatarCamera).performClick();
        // The camera writes a landscape shot (red left, blue right) taken with the phone upright.
        File shot = new File(app.getCacheDir(), "camera/" + edit.cameraUri.getLastPathSegment());
        photo(shot, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(edit).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, null);
        pass(1500);
        Bitmap avatar = edit.selectedBitmap;
        assertEquals(512, avatar.getWidth());
        assertEquals(512, avatar.getHeight());
        assertTrue(Color.red(avatar.getPixel(256, 20)) > 200);
        assertTrue(Color.blue(avatar.getPixel(256, 490)) > 200);
    }

    /** A 1200 x 800 photo, red on its left half and blue on its right. */
    static File photo(File file, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 600, 800, red);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    static EditProfileActivity editProfile() {
        MainActivity main = member(DEWI, "112233");
        main.findViewById(R.id.btnNav4).performClick();
        pass(1000);
        main.findViewById(R.id.btnEditProfile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().get();
        pass(1500);
        return edit;
    }

    // ---------------------------------------------------------------- helpers of both classes

    /** The server up, and what a new app process has: no member in memory, no API client bound
     *  to an earlier test's application. */
    static void fresh() throws Exception {
        Screens.startServer();
        ActivityUtils.appContext = null;
        ActivityUtils.listeners.clear();
        ActivityUtils.reset();
    }

    /** Lets the server's replies arrive (real time) while the app's timers run (looper time). */
    static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            Screens.settle(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen started of that class within 5 s (others on the way are skipped), or null. */
    static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (int waited = 0; waited <= 5000; waited += 100) {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            pass(100);
        }
        return null;
    }

    /** The text of a view on a screen (an activity or a dialog). */
    static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void pin(View keypad, String digits) {
        for (char c : digits.toCharArray()) keypad.findViewWithTag(String.valueOf(c)).performClick();
    }

    /** The device is near SentosaMart Sudirman, Bandung; allowed says whether the app may read it. */
    static void locate(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.905);
        here.setLongitude(107.611);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** Logs in through the phone and PIN screens; returns the intent that opens the main screen. */
    static Intent login(String phone, String pin) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.edtPhone)).setText(phone);
        login.get().findViewById(R.id.btnNext).performClick();
        ActivityController<LoginPinActivity> pinScreen = Robolectric.buildActivity(LoginPinActivity.class,
                started(LoginPinActivity.class)).setup();
        pin(pinScreen.get().findViewById(R.id.pinKeypad), pin);
        Intent main = started(MainActivity.class);
        // The main screen clears the task: both sign-in screens go.
        login.pause().stop().destroy();
        pinScreen.pause().stop().destroy();
        return main;
    }

    static MainActivity member(String phone, String pin) {
        return Robolectric.buildActivity(MainActivity.class, login(phone, pin)).setup().get();
    }

    static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bpoin_session", 0).getString("token", null);
    }

    /** A member of these tests' own (PIN 112233), registered once per server. */
    static String register(String phone, String name) throws Exception {
        JsonObjectWrapper reply = call("register", "{\"fullname\":\"" + name + "\",\"nohp\":\"" + phone
                + "\",\"nik\":\"3201010101903" + phone.substring(9) + "\"}");
        if (reply.get("status").getAsBoolean()) {
            call("register/final", "{\"uuid\":\"" + reply.get("uuid").getAsString() + "\",\"otp\":\""
                    + BpoinServer.otpFor(phone) + "\",\"pin\":\"112233\"}");
        }
        return phone;
    }

    /** The server's envelope for a call (JSON body, or GET without one) with the session's token. */
    static JsonObjectWrapper call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bpoin.baseUrl") + path).openConnection();
        if (token() != null) c.setRequestProperty("Authorization", "Bearer " + token());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonElement.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
