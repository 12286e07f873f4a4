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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;
import unnamed.JsonObjectWrapper;

import static com.customer.basmalah.MainRulesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, home, QR, history and profile tabs, edit profile: each the way a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    static final String SITI = "081234567890";

    @Before
    public void freshProcess() throws Exception {
        fresh();
    }

    @Test
    public void startAsksForLocationOnceThenOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BPoinApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3500);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The user allows it: a location is taken, then the main screen opens.
        locate(true);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        pass(500);
        assertNotNull(started(MainActivity.class));
        assertTrue(app.getSharedPreferences("bpoin_location", 0).contains("last_lat"));
        // Later the permission is gone; the next start does not ask again.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3500);
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void guestHomeLeadsToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(1500);
        assertEquals("Pengguna", text(main, R.id.txtName));
        assertEquals("—", text(main, R.id.txtPoint));
        // A tab other than home needs a session: the bar goes back to home.
        main.findViewById(R.id.btnNav3).performClick();
        pass(500);
        assertEquals(0, main.bottomNav.getSelectedPosition());
        assertNull(main.getFragmentRegistry().findFragmentByTag("tab_3"));
        main.findViewById(R.id.btnAuth).performClick();
        pass(500);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("Saya sudah punya akun", text(choice, R.id.btnDialogLogin));
        choice.findViewById(R.id.btnDialogLogin).performClick();
        assertFalse(choice.isShowing());
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void memberHomeShowsBalanceStoreAndMenu() throws Exception {
        locate(true);
        MainActivity main = member(SITI, "123456");
        pass(2000);
        JsonObjectWrapper points = call("points", null).getAsJsonObject("data");
        assertEquals(String.format(new Locale("id", "ID"), "%,d", BpoinServer.balanceOf(SITI)), text(main, R.id.txtPoint));
        assertEquals(points.get("level").getAsString(), text(main, R.id.txtLevel));
        assertEquals(points.get("unread").getAsString(), text(main, R.id.txtNotifBadge));
        assertEquals("Coblong, Bandung", text(main, R.id.txtHomeLocation));
        assertTrue(text(main, R.id.txtHomePrayerInfo).startsWith("Menuju "));
        assertTrue(Screens.texts(main).contains("SentosaMart Sudirman"));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.promoIndicator)).getChildCount());
        int[] buttons = {R.id.btnNews, R.id.btnZakat, R.id.btnPrayer, R.id.btnNotif, R.id.btnCalendarPromo, R.id.btnNearbyHeader};
        Class<?>[] screens = {NewsActivity.class, FeatureActivity.class, FeatureActivity.class,
                NotificationActivity.class, CalendarPromoActivity.class, MapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertNotNull(started(screens[i]));
        }
        main.findViewById(R.id.btnHelp).performClick();
        assertEquals("Butuh bantuan?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        main.findViewById(R.id.btnPointMutation).performClick();
        pass(500);
        assertEquals(3, main.bottomNav.getSelectedPosition());
    }

    @Test
    public void qrTabShowsPaymentQrForFiveMinutes() throws Exception {
        MainActivity main = member(SITI, "123456");
        main.findViewById(R.id.btnNav2).performClick();
        pass(1000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet.findViewById(R.id.pinKeypad), "123456");
        pass(2500);
        assertFalse(sheet.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(code, code.startsWith("BPNC0001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertTrue(text(main, R.id.txtQrNote).startsWith("Berlaku 00:0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("QR sudah tidak berlaku. Tampilkan QR baru dengan PIN.", text(main, R.id.txtQrNote));
        // A new one takes the PIN again.
        main.findViewById(R.id.btnQrShow).performClick();
        pass(500);
        assertNotSame(sheet, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyTabShowsShoppingByPeriodAndRefreshes() {
        MainActivity main = member(SITI, "123456");
        main.findViewById(R.id.btnNav3).performClick();
        pass(1500);
        main.findViewById(R.id.btnShopping).performClick();
        pass(1500);
        assertEquals("Rp 230.500", text(main, R.id.summaryValue1));
        assertEquals("2 kali", text(main, R.id.summaryValue2));
        assertTrue(Screens.texts(main).contains("Kemarin"));
        main.findViewById(R.id.chip3M).performClick();
        pass(1500);
        assertEquals("Rp 1.430.500", text(main, R.id.summaryValue1));
        assertEquals("3 kali", text(main, R.id.summaryValue2));
        // Pull the list down by 100 dp.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        float y = 100 * swipe.getResources().getDisplayMetrics().density;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 0 : y, 0));
        }
        assertTrue(swipe.isRefreshing());
        pass(1500);
        assertFalse(swipe.isRefreshing());
        assertEquals("3 kali", text(main, R.id.summaryValue2));
    }

    @Test
    public void profileTabShowsMemberAndLogsOut() {
        MainActivity main = member(SITI, "123456");
        main.findViewById(R.id.btnNav4).performClick();
        pass(1500);
        assertEquals("Siti Aminah", text(main, R.id.txtName));
        assertEquals("SA", text(main, R.id.profileAvatar));
        assertEquals("Member Bpoin · 0812****7890", text(main, R.id.txtMemberCode));
        assertEquals("Bpoin versi 2.0.0.6", text(main, R.id.txtVersion));
        main.findViewById(R.id.btnEditProfile).performClick();
        assertNotNull(started(EditProfileActivity.class));
        main.findViewById(R.id.btnChangePin).performClick();
        assertNotNull(started(ChangePinActivity.class));
        main.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(500);
        assertNull(token());
        assertNull(ActivityUtils.profile);
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.btnAuth).getVisibility());
    }

    @Test
    public void editProfileSavesNameAndAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = register("081200050001", "Rina Lestari");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, login(phone, "112233")).setup();
        host.get().findViewById(R.id.btnNav4).performClick();
        pass(1000);
        host.get().findViewById(R.id.btnEditProfile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().get();
        pass(1500);
        assertEquals("Rina Lestari", edit.fullNameInput.getText().toString());
        assertEquals(phone, edit.phoneInput.getText().toString());
        edit.findViewById(R.id.editAvatarContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAvatarGallery).performClick();
        File picked = MainRulesTest.photo(new File(app.getCacheDir(), "picked.png"), Bitmap.CompressFormat.PNG);
        shadowOf(edit).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        pass(1000);
        assertEquals(512, edit.selectedBitmap.getWidth());
        assertEquals(512, edit.selectedBitmap.getHeight());
        edit.fullNameInput.setText("Rina Lestari Dewi");
        edit.saveButton.performClick();
        pass(1500);
        assertEquals("Profil berhasil diperbarui", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObjectWrapper saved = call("profile", null).getAsJsonObject("data");
        assertEquals("Rina Lestari Dewi", saved.get("cu_name").getAsString());
        // Back on the profile tab: the photo from the cache, then (cache gone) from the backend.
        ImageView photo = host.get().findViewById(R.id.profileAvatarPhoto);
        host.pause().resume();
        pass(1000);
        assertEquals("Rina Lestari Dewi", text(host.get(), R.id.txtName));
        assertEquals(512, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        File cached = new File(app.getFilesDir(), "avatar/" + saved.get("cu_code").getAsString() + ".jpg");
        assertTrue(cached.delete());
        photo.setImageDrawable(null);
        host.pause().resume();
        pass(1500);
        assertEquals(512, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
