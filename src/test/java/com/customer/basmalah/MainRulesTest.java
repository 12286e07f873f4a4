/*
 * Covers the error paths and edge cases of the start, main tabs and edit profile: denied location,
 * opening a tab by intent extra, restoring a home screen, wrong PINs, rejected profile fields and
 * a rotated camera photo. Each test starts from fresh() and a newly registered member, DEWI with
 * PIN 112233, so it has no purchase history. Screens helpers sign in, tap, enter PINs and move the
 * main looper's clock until replies land.
 */
package com.customer.basmalah;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.customer.basmalah.MainJobsTest.SITI;
import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths under the start, main tabs and edit profile. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    static final String DEWI = "081200050002";

    @Before
    public void setUp() throws Exception {
        fresh();
        // Registers DEWI again after the reset so each test can sign in with PIN 112233.
        member(DEWI, "Dewi Anggraini");
    }

    @Test
    public void deniedLocationStillOpensHomeWithDefaultPlace() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3500);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // -1 is PERMISSION_DENIED for both; the splash must still go on to the home screen.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[] {-1, -1});
        MainActivity main = next(MainActivity.class);
        settle(700);
        // Without a location the home screen shows a default place and no nearby store.
        assertEquals("9CVR+M5F Kecamatan Mawar", text(main, R.id.txtHomeLocation));
        assertTrue(text(main, R.id.txtHomePrayerInfo).startsWith("Menuju "));
        assertFalse(texts(main).contains("SentosaMart Sudirman"));
    }

    @Test
    public void openTabExtraShowsEmptyHistoryAndBackGoesHome() {
        // Extra 3 opens the history tab directly; a new member has none, so the summary reads +0
        // pts.
        Intent intent = logIn(DEWI, "112233").putExtra("extra_open_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(2000);
        assertEquals(3, main.bottomNav.getSelectedPosition());
        assertEquals("Belum ada riwayat", text(main, R.id.txtEmptyTitle));
        assertEquals("+0 pts", text(main, R.id.summaryValue1));
        // Back from a non-home tab returns to home instead of closing the screen.
        main.onBackPressed();
        settle(500);
        assertEquals(0, main.bottomNav.getSelectedPosition());
        assertFalse(main.isFinishing());
    }

    /** A home screen brought back from its saved state shows a tab chosen before its bar is laid out. */
    @Test
    public void tabChosenBeforeLayoutOfARestoredHomeIsShown() {
        Intent intent = logIn(DEWI, "112233");
        Bundle state = new Bundle();
        // The first instance only fills the bundle with saved state.
        Robolectric.buildActivity(MainActivity.class, intent).setup().pause().saveInstanceState(state).stop().destroy();
        // Driven step by step and not yet made visible, so the bar has not been laid out when a
        // tab is chosen.
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class, intent)
                .create(state).start().restoreInstanceState(state).postCreate(state).resume();
        restored.get().bottomNav.selectTab(3, true);
        restored.visible();
        settle(2000);
        assertEquals("Belum ada riwayat", text(restored.get(), R.id.txtEmptyTitle));
        // Home content must not show through under the chosen tab.
        assertFalse(texts(restored.get()).contains("Poin Anda"));
    }

    @Test
    public void wrongQrPinStaysOnSheet() {
        MainActivity main = home(DEWI, "112233");
        tap(main, R.id.btnNav2);
        settle(700);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet, "000000");
        settle(1000);
        assertTrue(sheet.isShowing());
        // The QR sheet's wrong-PIN message differs from the fingerprint sheet's below.
        assertEquals("PIN salah", text(sheet, R.id.txtPinStatus));
        assertEquals(View.GONE, main.findViewById(R.id.qrContainer).getVisibility());
    }

    /** A wrong PIN keeps the sheet open; the right one goes on to the key (AuthJobsTest). */
    @Test
    public void fingerprintSwitchNeedsTheRightPin() {
        MainActivity main = home(DEWI, "112233");
        tap(main, R.id.btnNav4);
        settle(700);
        tap(main, R.id.rowFingerprint);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pin(sheet, "000000");
        settle(1000);
        assertTrue(sheet.isShowing());
        assertEquals("PIN salah, coba lagi", text(sheet, R.id.txtPinStatus));
    }

    @Test
    public void editProfileRejectsBadFieldsAndATakenPhone() {
        EditProfileActivity edit = editProfile();
        // Each field breaks its rule: 2 letters under the 3 minimum, a 5-digit NIK instead of 16,
        // and a 4-digit phone.
        edit.fullNameInput.setText("Al");
        edit.nikInput.setText("12345");
        edit.phoneInput.setText("0812");
        edit.saveButton.performClick();
        assertEquals("Nama minimal 3 huruf", edit.fullNameLayout.getError());
        assertEquals("NIK harus 16 digit angka", edit.nikLayout.getError());
        assertEquals("Nomor HP tidak valid", edit.phoneLayout.getError());
        // Failed field checks stop the save before any request starts.
        assertFalse(edit.isSaving);
        edit.fullNameInput.setText("Dewi Anggraini");
        // An empty NIK passes the checks, so the save reaches the server, which refuses SITI's
        // phone.
        edit.nikInput.setText("");
        edit.phoneInput.setText(SITI);
        tap(edit.saveButton);
        settle(1200);
        assertEquals("Nomor HP sudah dipakai akun lain", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsTurnedUpright() throws Exception {
        Application app = app();
        EditProfileActivity edit = editProfile();
        tap(edit, R.id.editAvatarContainer);
        tap(ShadowDialog.getLatestDialog(), R.id.btnAvatarCamera);
        // The camera writes a landscape shot (red left, blue right) taken with the phone upright.
        File shot = photo(new File(app.getCacheDir(), "camera/" + edit.cameraUri.getLastPathSegment()), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // A camera result carries no data intent; the app reads the file it asked the camera to
        // write.
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK, null);
        settle(1500);
        Bitmap avatar = edit.selectedBitmap;
        assertEquals(512, avatar.getWidth());
        assertEquals(512, avatar.getHeight());
        // Turning the picture 90 degrees clockwise moves the red left half to the top and the blue
        // right half to the bottom of the 512 square.
        assertTrue(Color.red(avatar.getPixel(256, 20)) > 200);
        assertTrue(Color.blue(avatar.getPixel(256, 490)) > 200);
    }

    /**
     * Opens the edit profile screen for DEWI from the profile tab, with its first replies in.
     */
    private static EditProfileActivity editProfile() {
        MainActivity main = home(DEWI, "112233");
        tap(main, R.id.btnNav4);
        settle(700);
        tap(main, R.id.btnEditProfile);
        EditProfileActivity edit = next(EditProfileActivity.class);
        settle(700);
        return edit;
    }
}
