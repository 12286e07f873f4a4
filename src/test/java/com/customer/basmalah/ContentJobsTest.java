package com.customer.basmalah;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bpoinserver.BpoinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, the simple lists, the promo calendar and the notifications screen, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    private static final String BLOG_1 = "Tips Hemat Belanja Bulanan";
    private static final String BLOG_2 = "Cara Menukar Poin di Kasir";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        Screens.startServer();
    }

    private static <T extends Activity> T open(Class<T> type, String mode) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("mode", mode)).setup().get();
        Screens.settle(2000);
        return activity;
    }

    private static View row(RecyclerView list, int index) {
        list.measure(1080 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(index);
    }

    /** Drags a finger down the view, as a pull to refresh. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 200, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 300, ys[i], 0));
        }
        Screens.settle(2000);
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the search waits 450 ms
        Screens.settle(2000);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListSearchDetailAndShare() {
        NewsActivity news = open(NewsActivity.class, "blog");
        List<String> shown = Screens.texts(news);
        assertTrue(shown.toString(), shown.contains(BLOG_1) && shown.contains(BLOG_2) && shown.contains("Toko Baru di Buah Batu"));
        type(news.searchInput, "kasir");
        assertFalse(Screens.texts(news).contains(BLOG_1));
        assertTrue(Screens.texts(news).contains(BLOG_2));
        news.searchClearView.performClick();
        type(news.searchInput, "");
        assertTrue(Screens.texts(news).contains(BLOG_1));
        row(news.newsList, 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.settle(1500);
        assertEquals(BLOG_2, text(sheet, R.id.newsDetailTitle));
        assertEquals("Tim Bpoin", text(sheet, R.id.newsDetailAuthor));
        assertTrue(text(sheet, R.id.newsDetailContent).startsWith("Tunjukkan QR pembayaran"));
        assertNotNull("blog image from the server", ((ImageView) sheet.findViewById(R.id.newsDetailImage)).getDrawable());
        sheet.findViewById(R.id.newsDetailShareBtn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(BLOG_2 + "\n\nTunjukkan QR"));
    }

    @Test
    public void newsErrorsOfferRetryAndNoMatchIsSaid() throws Exception {
        System.setProperty("bpoin.baseUrl", "http://127.0.0.1:1/api/mobile/v1/");
        NewsActivity news = open(NewsActivity.class, "blog");
        assertTrue(Screens.texts(news).contains("Berita belum dapat dimuat"));
        assertEquals(View.VISIBLE, news.retryView.getVisibility());
        Screens.startServer();
        news.retryView.performClick();
        Screens.settle(2000);
        assertEquals(3, news.items.size());
        System.setProperty("bpoin.baseUrl", "http://127.0.0.1:1/api/mobile/v1/");
        pull(news.refreshLayout);
        assertTrue(Screens.texts(news).containsAll(List.of(BLOG_1, "Berita belum dapat diperbarui.")));
        Screens.startServer();
        type(news.searchInput, "zzz");
        assertTrue(Screens.texts(news).contains("Tidak ada berita untuk \"zzz\"."));
    }

    @Test
    public void simpleListShowsPromosBlogsAndNearbyStores() {
        List<String> promos = Screens.texts(open(SimpleListActivity.class, "promo"));
        assertTrue(promos.toString(), promos.contains("Promo Poinku") && promos.contains("Diskon Sembako 15%"));
        assertFalse(promos.contains("Gratis Ongkir"));
        List<String> blogs = Screens.texts(open(SimpleListActivity.class, "blog"));
        assertTrue(blogs.toString(), blogs.contains(BLOG_1 + "\nBuat daftar belanja dan manfaatkan promo mingguan."));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.8853);
        here.setLongitude(107.6136);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        List<String> stores = Screens.texts(open(SimpleListActivity.class, "store"));
        assertEquals("Toko Terdekat", stores.get(0));
        assertTrue(stores.toString(), stores.get(1).startsWith("SentosaMart Dago\n"));
    }

    @Test
    public void storeListAsksForLocationAndSaysWhenThereIsNone() {
        SimpleListActivity list = open(SimpleListActivity.class, "store");
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        assertEquals("Izin lokasi dibutuhkan untuk menampilkan toko terdekat.", ShadowToast.getTextOfLatestToast());
        list = open(SimpleListActivity.class, "store");
        ask = shadowOf(list).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        assertEquals("Lokasi belum tersedia. Aktifkan GPS lalu coba lagi.", ShadowToast.getTextOfLatestToast());
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void calendarShowsTodaysPromosThenEachPickedDate() throws Exception {
        CalendarPromoActivity calendar = open(CalendarPromoActivity.class, null);
        List<String> today = Screens.texts(calendar);
        assertTrue(today.toString(), today.contains("Double Poin Akhir Pekan") && today.contains("Diskon Sembako 15%"));
        CalendarView view = calendar.findViewById(R.id.calendarPromo);
        // The listener the screen set, as a tap on a day calls it (CalendarView keeps it in its delegate).
        Object delegate = field(view, CalendarView.class, "mDelegate");
        CalendarView.OnDateChangeListener pick = (CalendarView.OnDateChangeListener) field(delegate, delegate.getClass(), "mOnDateChangeListener");
        Calendar day = Calendar.getInstance();
        for (int days : new int[]{6, 30}) {
            day.add(Calendar.DATE, days);
            pick.onSelectedDayChange(view, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            Screens.settle(2000);
            List<String> shown = Screens.texts(calendar);
            // today+6 has the nonslide promo of days 5-9 and not today's; today+36 has none
            assertTrue(shown.toString(), days == 6 ? shown.contains("Gratis Ongkir") && !shown.contains("Diskon Sembako 15%")
                    : shown.contains("Tidak ada promo"));
        }
    }

    private static String post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bpoin.baseUrl") + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Logs in through the sign-in screens: phone, then the PIN on the keypad. */
    private void logIn(String phone, String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtPhone)).setText(phone);
        login.findViewById(R.id.btnNext).performClick();
        LoginPinActivity pinScreen = Robolectric.buildActivity(LoginPinActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup pad = pinScreen.findViewById(R.id.pinKeypad);
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (String.valueOf(digit).equals(pad.getChildAt(i).getTag())) {
                    pad.getChildAt(i).performClick();
                }
            }
            Screens.settle(100);
        }
        Screens.settle(2000);
        assertNotNull(app.getSharedPreferences("bpoin_session", 0).getString("token", null));
    }

    @Test
    public void notificationsFilterDetailAndMarkAllRead() throws Exception {
        String phone = "081200030001";
        String reply = post("register?fullname=Nina+Konten&nik=3201010101903001&nohp=" + phone);
        String uuid = reply.replaceAll("(?s).*\"uuid\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        post("register/final?pin=112233&uuid=" + uuid + "&otp=" + BpoinServer.otpFor(phone));
        logIn(phone, "112233");
        NotificationActivity screen = open(NotificationActivity.class, "notification");
        List<String> shown = Screens.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Semua (2)", "Belum dibaca (2)",
                "PROMO", "Double Poin Akhir Pekan", "INFO", "Selamat datang di Bpoin")));
        row(screen.list, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Double Poin Akhir Pekan", text(sheet, R.id.notifDetailTitle));
        sheet.findViewById(R.id.notifDetailClose).performClick();
        Screens.settle(1000);
        pull(screen.swipeRefresh);
        assertTrue(Screens.texts(screen).contains("Belum dibaca (1)"));
        screen.tabUnread.performClick();
        assertFalse(Screens.texts(screen).contains("Double Poin Akhir Pekan"));
        screen.markAllButton.performClick();
        Screens.settle(1000);
        pull(screen.swipeRefresh);
        assertTrue(Screens.texts(screen).containsAll(List.of("Belum dibaca (0)", "Semua sudah dibaca")));
        screen.tabAll.performClick();
        assertTrue(Screens.texts(screen).contains("Selamat datang di Bpoin"));
    }

    @Test
    public void notificationsWithoutSessionSayWhyAndOfferRetry() {
        NotificationActivity screen = open(NotificationActivity.class, "notification");
        assertTrue(Screens.texts(screen).containsAll(List.of("Notifikasi belum dapat dimuat",
                "Sesi berakhir, silakan masuk kembali")));
        assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
        open(SimpleListActivity.class, "notification");
        assertEquals("Sesi berakhir, silakan masuk kembali", ShadowToast.getTextOfLatestToast());
    }
}
