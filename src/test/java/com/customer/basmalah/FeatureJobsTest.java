/*
 * Covers the feature screens when things work. It checks prayer times for a located device with a
 * running clock, the prayer list and the Hijri titles. It checks the store map with its nearby
 * stores, focus, route and return to the user. It also checks push token storage and message
 * display, a points notice built from history after a credited questionnaire, and the
 * questionnaire reward flow. Push tests feed Firebase intents through deliver and read posted
 * notifications through notifications(). The reward tests share RewardActivity's static offered
 * counter and read the server's balance through BpoinServer.balanceOf.
 */
package com.customer.basmalah;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bpoinserver.BpoinServer;
import unnamed.ActivityUtils;

/** Prayer times, store map, push, the local points notification and the questionnaire reward. */
@RunWith(RobolectricTestRunner.class)
public class FeatureJobsTest {
    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void prayerTimesForThePlaceWithLiveClockAndHijriCalendar() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to Asia/Jakarta so times read as WIB. The finally block restores
        // it, so later tests keep their zone even when an assert fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        try {
            locate(-6.9147, 107.6098);
            FeatureActivity a = open(FeatureActivity.class, "prayer");
            assertEquals("Lokasi: Lokasi Perangkat", text(a, R.id.txtLocation));
            String next = text(a, R.id.txtActivePrayerName);
            // The header names whichever of the five prayers comes next.
            assertTrue(next, Arrays.asList("Subuh", "Dzuhur", "Ashar", "Maghrib", "Isya").contains(next));
            String countdown = text(a, R.id.txtActivePrayerCountdown);
            // Hours, minutes and seconds in the countdown are each two digits.
            assertTrue(countdown, countdown.matches("Menuju " + next + ": \\d\\d Jam \\d\\d Menit \\d\\d Detik"));
            String clock = text(a, R.id.txtClock);
            settle(3000); // over a second of real time too
            assertNotEquals(clock, text(a, R.id.txtClock));

            // Tapping the header expands the list of all eight entries.
            tap(a, R.id.layoutActivePrayerHeader);
            List<String> shown = texts(a);
            int at = shown.indexOf("Imsak"); // then its tag and time, and so on for each of the eight
            // Entries come in threes of name, tag and time. Imsak is at index at, Subuh at at+3
            // with its time at at+5, and Isya, the eighth, at at+21.
            assertEquals("Subuh", shown.get(at + 3));
            String subuh = shown.get(at + 5);
            // The zero-padded HH:MM form makes string comparison order times correctly.
            assertTrue(subuh, subuh.compareTo("03:40 WIB") > 0 && subuh.compareTo("04:50 WIB") < 0);
            assertEquals("Isya", shown.get(at + 21));
            assertEquals(2, java.util.Collections.frequency(shown, "Sholat Berikutnya")); // header and its row

            String month = text(a, R.id.txtMonthTitle);
            // The Hijri title has one month, or two joined by an en dash when the month spans
            // both.
            assertTrue(text(a, R.id.txtHijriTitle).matches("[A-Za-z' ]+ \\d{4} H( \u2013 [A-Za-z' ]+ \\d{4} H)?"));
            tap(a, R.id.btnNextMonth);
            assertNotEquals(month, text(a, R.id.txtMonthTitle));
            tap(a, R.id.btnToday);
            // Today brings the calendar back to the month shown before Next.
            assertEquals(month, text(a, R.id.txtMonthTitle));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storeMapListsNearbyStoresFocusesRoutesAndReturnsToMe() throws Exception {
        locate(-6.9175, 107.6191);
        MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
        // until waits for the nearby stores to arrive and be counted.
        until(() -> text(a, R.id.txtStoreCount).equals("4 toko"));
        assertEquals("4 SentosaMart terdekat dari Anda", text(a, R.id.txtMapSubtitle));
        ViewGroup list = a.findViewById(R.id.rvStores);
        // Texts 9 to 24 are the list's 16 texts, four per store: name, address, distance with a
        // comma decimal, and Rute. They are ordered from 1,1 km to 17 km.
        assertEquals("[SentosaMart Sudirman, Jl. Jend. Sudirman No. 10, Bandung, 1,1 km, Rute, SentosaMart Buah Batu, "
                + "Jl. Buah Batu No. 55, Bandung, 3,5 km, Rute, SentosaMart Dago, Jl. Ir. H. Juanda No. 120, Bandung, 3,6 km, Rute, "
                + "SentosaMart Jatinangor, Jl. Raya Jatinangor No. 7, Sumedang, 17 km, Rute]", texts(a).subList(9, 25).toString());
        MapView map = a.findViewById(R.id.mapView);
        assertEquals(5, map.getChildCount()); // four stores and the user

        // Child 3 is the fourth row, the farthest store. Clicking it centres the camera on
        // latitude -6.9336 at zoom 17.
        View row = list.getChildAt(3);
        row.performClick();
        assertEquals(-6.9336, map.saveCamera().getDouble("camera_lat"), 1e-6);
        assertEquals(17f, map.saveCamera().getFloat("camera_zoom"), 0f);
        tap(withText(row, "Rute"));
        // The Rute tap starts a VIEW intent whose destination is that store's latitude and
        // longitude.
        Intent route = started();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=-6.9336,107.772", route.getDataString());
        tap(a, R.id.btnMyLocation);
        // My-location returns the camera to the latitude given to locate.
        assertEquals(-6.9175, map.saveCamera().getDouble("camera_lat"), 1e-6);
    }

    @Test
    public void pushTokenIsStoredAndMessageOpensSplash() throws Exception {
        // The permission is granted first; FeatureRulesTest shows nothing is posted without it.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        settle(300);
        deliver(new Intent(FirebaseMessaging.ACTION_NEW_TOKEN).putExtra("token", "tok-feature-1"));
        // A new token is kept in bpoin_push under fcm_token.
        assertEquals("tok-feature-1", app().getSharedPreferences("bpoin_push", 0).getString("fcm_token", null));

        Bundle message = new Bundle();
        message.putString("title", "Promo Akhir Pekan");
        message.putString("body", "Diskon 20% untuk sembako");
        deliver(new Intent(FirebaseMessaging.ACTION_MESSAGE).putExtras(message));
        // The message's title and body become a notification on channel bpoin_info that opens
        // SplashActivity.
        Notification shown = notifications().get(0);
        assertEquals("bpoin_info", shown.getChannelId());
        assertEquals("Promo Akhir Pekan", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Diskon 20% untuk sembako", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void creditedPointsAreAnnouncedFromTheHistoryInsteadOfThePush() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        logIn(member("081200080001", "Rina Poin"), "112233");
        // Points are loaded before the server-side change, so the later rise is seen against them.
        ActivityUtils.refresh(app());
        until(() -> ActivityUtils.pointsLoaded);
        // The member's points grow at the server: the questionnaire reward is credited.
        post("quesioner/submit", "{\"quosioner\":{\"id\":\"Q1\"},\"soal\":[{\"id\":\"101\",\"jawab\":[1]},"
                + "{\"id\":\"102\",\"jawab\":[1]},{\"id\":\"103\",\"jawab\":[1]},{\"id\":\"104\",\"jawab\":[1]}]}");
        Bundle message = new Bundle();
        message.putString("title", "Poin masuk");
        message.putString("body", "+100 poin");
        deliver(new Intent(FirebaseMessaging.ACTION_MESSAGE).putExtras(message));
        until(() -> !notifications().isEmpty());
        List<Notification> shown = notifications();
        // One notification is posted, and its title and text come from the points history rather
        // than the push body +100 poin.
        assertEquals(1, shown.size());
        assertEquals("Poin masuk \uD83C\uDF89", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.matches("Poin baru sudah masuk ke akun Anda dari Head Office \\(Kuesioner\\), pukul \\d\\d:\\d\\d WIB\\."));
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The notice opens MainActivity on tab 3.
        assertEquals(3, open.getIntExtra("extra_open_tab", 0));
    }

    @Test
    public void questionnaireRewardFromIntroToCountedPointsOncePerMember() throws Exception {
        logIn(member("081200080002", "Dewi Kuesioner"), "112233");
        RewardActivity a = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // ctaButton stays null until the intro has loaded.
        until(() -> a.ctaButton != null);
        assertTrue(texts(a).containsAll(Arrays.asList("\uD83C\uDF81  +100 poin", "Kuesioner Bpoin", "4 langkah singkat", "Ayo Mulai")));
        tap(a.ctaButton);
        // Page 1 of 4 starts with 0 of 5 fields filled and the member's name already shown.
        assertTrue(texts(a).containsAll(Arrays.asList("Data Diri", "1/4", "0/5", "Dewi Kuesioner")));
        // fillKtp fills the five identity fields, which brings the counter to 5/5.
        fillKtp(a);
        assertTrue(texts(a).containsAll(Arrays.asList("5/5", "Jawa Barat", "Kota Bandung", "Coblong", "Dago")));
        tap(a.ctaButton);
        assertTrue(texts(a).containsAll(Arrays.asList("Pertanyaan 1 dari 3", "Pilih salah satu jawaban")));
        tap(withText(a.contentLayout, "Setiap minggu"));
        tap(a.ctaButton);
        // The multi-choice page refuses to go on until at least one answer is chosen.
        assertTrue(texts(a).contains("Pilih minimal 1, maksimal 3 jawaban"));
        tap(withText(a.contentLayout, "Sembako"));
        tap(withText(a.contentLayout, "Sayur dan buah"));
        tap(a.ctaButton);
        assertTrue(texts(a).containsAll(Arrays.asList("Saran untuk kami", "Kirim & Klaim")));
        a.answerInput.setText("Tambah cabang di Cimahi");
        a.ctaButton.performClick();
        until(() -> texts(a).contains("+100"));
        assertTrue(texts(a).containsAll(Arrays.asList("Terimakasih!", "+100", "poin Bpoin",
                "Terima kasih! 100 poin telah ditambahkan ke akun Anda.", "Selesai")));
        // The server balance is 100 after the reward.
        assertEquals(100, BpoinServer.balanceOf("081200080002"));

        // A second open of the reward screen finds the reward taken and says so in a dialog.
        Robolectric.buildActivity(RewardActivity.class).setup();
        String taken = "Reward sudah pernah diterima atau belum tersedia untuk akun ini.";
        until(() -> withText(ShadowDialog.getLatestDialog(), taken) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog(), taken));
    }

    @Test
    public void homeOffersTheRewardOnceToAMemberWhoHasNotAnswered() throws Exception {
        logIn(member("081200080003", "Ayu Rumah"), "112233");
        // offered is static, so it is reset to 0 so that earlier tests cannot keep the home screen
        // from offering.
        RewardActivity.offered = 0;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        assertEquals(RewardActivity.class.getName(), started().getComponent().getClassName());
        // Pausing and resuming home must not start the reward screen a second time.
        home.pause().resume();
        settle(300);
        assertNull(started(RewardActivity.class));
    }
}
