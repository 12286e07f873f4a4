/*
 * Walks the main user paths against the test server, one per test: the splash's location request,
 * guest and member home, the timed payment QR behind a PIN, shopping history by period with
 * pull-to-refresh, profile and logout, and editing name and avatar. Each test starts from fresh(),
 * then signs in through the login and PIN screens with Screens helpers when it needs a session. It
 * drives the main looper with settle so HTTP replies, timers and animations land before it reads
 * views. Opened screens are found by the intents the app starts, then built and set up by the test
 * itself.
 */
package com.customer.basmalah;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, home, QR, history and profile tabs, edit profile: each the way a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * A member phone the tests sign in with PIN 123456 without registering it in setUp.
     */
    static final String SITI = "081234567890";

    @Before
    public void setUp() throws Exception {
        // Clears the app's in-memory member and listeners and rebuilds the API client, so no
        // session leaks between tests.
        fresh();
    }

    @Test
    public void startAsksForLocationOnceThenOpensMain() {
        Application app = app();
        assertTrue(app instanceof BPoinApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock 3.5 s so the splash reaches its permission request before it is read.
        settle(3500);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The user allows it: a location is taken, then the main screen opens.
        locate(-6.905, 107.611);
        // Both results are 0, PERMISSION_GRANTED, for the two requested permissions; locate ran
        // first so a fix is ready to be read and stored.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        settle(500);
        assertNotNull(started(MainActivity.class));
        assertTrue(app.getSharedPreferences("bpoin_location", 0).contains("last_lat"));
        // Later the permission is gone; the next start does not ask again.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3500);
        // Null means this splash made no permission request at all.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void guestHomeLeadsToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        // A guest sees a placeholder name and a dash instead of a point balance.
        assertEquals("Pengguna", text(main, R.id.txtName));
        assertEquals("—", text(main, R.id.txtPoint));
        // The hidden navigation bar comes back for a while on a swipe.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                main.getWindow().getInsetsController().getSystemBarsBehavior());
        // A tab other than home needs a session: the bar goes back to home.
        tap(main, R.id.btnNav3);
        // The tab bar stays on position 0 and no fragment is made for tab 3.
        assertEquals(0, main.bottomNav.getSelectedPosition());
        assertNull(main.getFragmentRegistry().findFragmentByTag("tab_3"));
        tap(main, R.id.btnAuth);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("Saya sudah punya akun", text(choice, R.id.btnDialogLogin));
        tap(choice, R.id.btnDialogLogin);
        assertFalse(choice.isShowing());
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void memberHomeShowsBalanceStoreAndMenu() throws Exception {
        locate(-6.905, 107.611); // near SentosaMart Sudirman, Bandung
        MainActivity main = home(SITI, "123456");
        settle(2000);
        JSONObject points = post("points", "").getJSONObject("data");
        // The balance is shown with Indonesian grouping, so 1250000 reads "1.250.000".
        assertEquals(String.format(new Locale("id", "ID"), "%,d", BpoinServer.balanceOf(SITI)), text(main, R.id.txtPoint));
        assertEquals(points.getString("level"), text(main, R.id.txtLevel));
        assertEquals(points.getString("unread"), text(main, R.id.txtNotifBadge));
        // The place name and the nearby store come from the simulated coordinates.
        assertEquals("Coblong, Bandung", text(main, R.id.txtHomeLocation));
        assertTrue(text(main, R.id.txtHomePrayerInfo).startsWith("Menuju "));
        assertTrue(texts(main).contains("SentosaMart Sudirman"));
        // Two indicator dots, one per promo page.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.promoIndicator)).getChildCount());
        // Parallel arrays: button i must open screens[i]; zakat and prayer both open
        // FeatureActivity, and started(class) skips any other intent on the way.
        int[] buttons = {R.id.btnNews, R.id.btnZakat, R.id.btnPrayer, R.id.btnNotif, R.id.btnCalendarPromo, R.id.btnNearbyHeader};
        Class<?>[] screens = {NewsActivity.class, FeatureActivity.class, FeatureActivity.class,
                NotificationActivity.class, CalendarPromoActivity.class, MapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            assertNotNull(started(screens[i]));
        }
        tap(main, R.id.btnHelp);
        assertEquals("Butuh bantuan?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tap(main, R.id.btnPointMutation);
        // The point-history shortcut switches the bar to tab 3 rather than opening a screen.
        assertEquals(3, main.bottomNav.getSelectedPosition());
    }

    @Test
    public void qrTabShowsPaymentQrForFiveMinutes() throws Exception {
        MainActivity main = home(SITI, "123456");
        tap(main, R.id.btnNav2);
        settle(700);
        // The QR tab asks for the PIN in a sheet before any code is shown; the right PIN closes
        // it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet, "123456");
        settle(2000);
        assertFalse(sheet.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        // Reads the pixels back and decodes them with ZXing, so the test checks the real code
        // drawn, not a field.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // On failure the decoded text is the message.
        assertTrue(code, code.startsWith("BPNC0001"));
        // The earlier settle calls already moved the clock a few seconds, so after 290 more the
        // 300 s window has under ten left and the countdown reads like 00:08.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertTrue(text(main, R.id.txtQrNote).startsWith("Berlaku 00:0"));
        // Fifteen more seconds passes 300 s, so the code has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("QR sudah tidak berlaku. Tampilkan QR baru dengan PIN.", text(main, R.id.txtQrNote));
        // A new one takes the PIN again.
        tap(main, R.id.btnQrShow);
        // Showing a new QR opens a new PIN sheet, not the old one.
        assertNotSame(sheet, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyTabShowsShoppingByPeriodAndRefreshes() {
        MainActivity main = home(SITI, "123456");
        tap(main, R.id.btnNav3);
        settle(1200);
        tap(main, R.id.btnShopping);
        settle(1200);
        // The default period holds two purchases, Rp 230.500; the three-month chip adds a third of
        // Rp 1.200.000, giving Rp 1.430.500.
        assertEquals("Rp 230.500", text(main, R.id.summaryValue1));
        assertEquals("2 kali", text(main, R.id.summaryValue2));
        assertTrue(texts(main).contains("Kemarin"));
        tap(main, R.id.chip3M);
        settle(1200);
        assertEquals("Rp 1.430.500", text(main, R.id.summaryValue1));
        assertEquals("3 kali", text(main, R.id.summaryValue2));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // A downward drag starts a refresh that stays on until the reply arrives, and the reloaded
        // list keeps the same count.
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        settle(1500);
        assertFalse(swipe.isRefreshing());
        assertEquals("3 kali", text(main, R.id.summaryValue2));
    }

    @Test
    public void profileTabShowsMemberAndLogsOut() {
        MainActivity main = home(SITI, "123456");
        tap(main, R.id.btnNav4);
        settle(1200);
        assertEquals("Siti Aminah", text(main, R.id.txtName));
        assertEquals("SA", text(main, R.id.profileAvatar));
        // The phone is masked to its first and last four digits: 081234567890 becomes
        // 0812****7890.
        assertEquals("Member Bpoin · 0812****7890", text(main, R.id.txtMemberCode));
        assertEquals("Bpoin versi 2.0.0.6", text(main, R.id.txtVersion));
        tap(main, R.id.btnLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(500);
        // Logout removes the stored token and the cached profile.
        assertNull(token());
        assertNull(ActivityUtils.profile);
        // After logout the app starts the home screen again, now in guest mode with the sign-in
        // button.
        MainActivity guest = next(MainActivity.class);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.btnAuth).getVisibility());
    }

    @Test
    public void editProfileSavesNameAndAvatar() throws Exception {
        Application app = app();
        // A new member with PIN 112233, so the saved name does not disturb other tests' data.
        String phone = member("081200050001", "Rina Lestari");
        // The controller is kept so the host can be paused and resumed later to reload the profile
        // tab.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, logIn(phone, "112233")).setup();
        tap(host.get(), R.id.btnNav4);
        settle(700);
        tap(host.get(), R.id.btnEditProfile);
        EditProfileActivity edit = next(EditProfileActivity.class);
        settle(700);
        assertEquals("Rina Lestari", edit.fullNameInput.getText().toString());
        assertEquals(phone, edit.phoneInput.getText().toString());
        tap(edit, R.id.editAvatarContainer);
        tap(ShadowDialog.getLatestDialog(), R.id.btnAvatarGallery);
        File picked = photo(new File(app.getCacheDir(), "picked.png"), Bitmap.CompressFormat.PNG);
        // started() consumes the gallery intent, which receiveResult needs as the request it
        // answers.
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        settle(1000);
        // The 1200 x 800 picked photo comes back as a 512 x 512 avatar.
        assertEquals(512, edit.selectedBitmap.getWidth());
        assertEquals(512, edit.selectedBitmap.getHeight());
        edit.fullNameInput.setText("Rina Lestari Dewi");
        tap(edit.saveButton);
        settle(1200);
        assertEquals("Profil berhasil diperbarui", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Reads the profile back from the server with the session token to prove the name was
        // saved there.
        JSONObject saved = post("profile", "").getJSONObject("data");
        assertEquals("Rina Lestari Dewi", saved.getString("cu_name"));
        // Back on the profile tab: the photo from the cache, then (cache gone) from the backend.
        ImageView photo = host.get().findViewById(R.id.profileAvatarPhoto);
        host.pause().resume();
        settle(1000);
        assertEquals("Rina Lestari Dewi", text(host.get(), R.id.txtName));
        assertEquals(512, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The avatar is cached under the files dir as avatar/<cu_code>.jpg.
        File cached = new File(app.getFilesDir(), "avatar/" + saved.getString("cu_code") + ".jpg");
        assertTrue(cached.delete());
        // With both the file and the drawable gone, a 512-wide bitmap after resume can only have
        // been loaded from the server.
        photo.setImageDrawable(null);
        host.pause().resume();
        settle(1500);
        assertEquals(512, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
