/*
 * Checks the rules the feature screens follow when something is missing. Prayer times start at a
 * default place until location is allowed, and zakat mode hides the prayer sections. The store map
 * asks for location once and then shows a state for no permission, no fix or GPS off. Push
 * messages must not post a notification before the permission or when the text is blank. The
 * reward needs a session and checks each questionnaire page.
 */
package com.customer.basmalah;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The rules the feature screens rest on: no location, the permission asked once, push rules, reward checks. */
@RunWith(RobolectricTestRunner.class)
public class FeatureRulesTest {
    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void prayerTimesStartAtTheDefaultPlaceUntilLocationIsAllowedAndZakatModeHidesThem() {
        FeatureActivity a = open(FeatureActivity.class, "prayer");
        // Without a position, the default place is shown, yet the countdown still begins with
        // Menuju and a space, which is 7 characters.
        assertEquals("Lokasi: Pasuruan (Default)", text(a, R.id.txtLocation));
        assertEquals("Menuju ", text(a, R.id.txtActivePrayerCountdown).substring(0, 7));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        locate(-6.9147, 107.6098);
        // A grant (0 for both permissions) after a position is known switches to the device
        // location.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertEquals("Lokasi: Lokasi Perangkat", text(a, R.id.txtLocation));

        FeatureActivity zakat = open(FeatureActivity.class, "zakat");
        assertEquals("Kalkulator Zakat", text(zakat, R.id.txtFeatureTitle));
        // In zakat mode the clock card, the prayer times card and the calendar section are all
        // GONE.
        for (int id : new int[] {R.id.cardLiveClock, R.id.cardPrayerTimes, R.id.prayerCalendarSection}) {
            assertEquals(View.GONE, zakat.findViewById(id).getVisibility());
        }
    }

    @Test
    public void storeMapAsksForLocationOnceThenSaysWhyThereAreNoStores() {
        MapActivity first = Robolectric.buildActivity(MapActivity.class).setup().get();
        settle(300);
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        // -1 denies both permissions, and the map shows the permission state.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals("Izin lokasi dibutuhkan", text(first, R.id.txtMapStateTitle));

        ActivityController<MapActivity> again = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity a = again.get();
        // A second map screen asks nothing, so the permission request is made only once.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals("Izin lokasi dibutuhkan", text(a, R.id.txtMapStateTitle));
        tap(a, R.id.btnMapStateAction);
        // The state action then opens the app's details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        // Allowed in the settings, but the device finds no fix.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // On resume the screen sees the permission granted in settings and starts searching.
        again.pause().resume();
        assertEquals("Mencari lokasi Anda…", text(a, R.id.txtMapSubtitle));
        // 40 seconds of main-looper time pass without a fix, which gives the not-found state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("Lokasi belum ditemukan", text(a, R.id.txtMapStateTitle));

        // With location off, the state action reports GPS as inactive and the store list stays
        // GONE.
        shadowOf(app().getSystemService(LocationManager.class)).setLocationEnabled(false);
        tap(a, R.id.btnMapStateAction);
        assertEquals("GPS belum aktif", text(a, R.id.txtMapStateTitle));
        assertEquals(View.GONE, a.findViewById(R.id.rvStores).getVisibility());
    }

    @Test
    public void pushShowsNothingWithoutNotificationPermissionOrWithoutText() throws Exception {
        settle(300);
        Bundle message = new Bundle();
        message.putString("title", "Promo Akhir Pekan");
        // This message arrives before the notification permission is granted.
        deliver(new Intent(FirebaseMessaging.ACTION_MESSAGE).putExtras(message));
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Bundle blank = new Bundle();
        blank.putString("title", " ");
        // This one arrives after the grant, with a title of a single space.
        deliver(new Intent(FirebaseMessaging.ACTION_MESSAGE).putExtras(blank));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void rewardNeedsASessionAndChecksEachPage() throws Exception {
        RewardActivity guest = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // Without a session, the load fails and offers Coba lagi.
        until(() -> texts(guest).contains("Coba lagi"));
        assertTrue(texts(guest).containsAll(Arrays.asList("Gagal memuat", "Sesi berakhir, silakan masuk kembali", "Coba lagi")));

        logIn(member("081200080004", "Sari Aturan"), "112233");
        RewardActivity a = Robolectric.buildActivity(RewardActivity.class).setup().get();
        until(() -> a.ctaButton != null);
        tap(a.ctaButton);
        // The first page cannot go on while empty, and the kabupaten field is disabled on the
        // empty form.
        assertFalse(a.ctaButton.isEnabled());
        assertFalse(((View) a.fieldMap.get("kabupaten")).isEnabled());
        fillKtp(a);
        assertTrue(a.ctaButton.isEnabled());
        tap(a.ctaButton);
        assertFalse(a.ctaButton.isEnabled()); // no option chosen yet
        tap(withText(a.contentLayout, "Setiap hari"));
        tap(a.ctaButton);
        for (String option : new String[] {"Sembako", "Sayur dan buah", "Makanan ringan", "Kebutuhan rumah"}) {
            // Tapping a fourth option leaves it unchecked and shows the maximum-3 error.
            tap(withText(a.contentLayout, option));
        }
        assertFalse(((CheckBox) withText(a.contentLayout, "Kebutuhan rumah")).isChecked());
        assertEquals("Maksimal 3 jawaban.", a.errorText.getText().toString());
        tap(a.ctaButton);
        assertFalse(a.ctaButton.isEnabled()); // the essay is still blank
        // Going back to this page keeps the first three choices checked.
        tap(a.backButton);
        assertEquals(3, Arrays.stream(new String[] {"Sembako", "Sayur dan buah", "Makanan ringan"})
                .filter(o -> ((CheckBox) withText(a.contentLayout, o)).isChecked()).count());
    }
}
