/*
 * Exercises the content screens while a server answers. It covers the news list with search, the
 * detail sheet and sharing, and the news load and refresh errors. It also covers the simple list
 * in promo, blog and store modes, promos by picked calendar date, and notifications with tabs,
 * detail and mark-all-read. Screens are opened through open with a mode string, and most checks
 * read every shown text through texts. pointAt aims requests at port 1 on the local host so loads
 * fail, and startServer brings back a working server. field reads private fields by reflection so
 * the calendar's date listener can be called.
 */
package com.customer.basmalah;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, the simple lists, the promo calendar and the notifications screen, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    /**
     * These are two of the three blog titles. The search for kasir keeps only the second one.
     */
    private static final String BLOG_1 = "Tips Hemat Belanja Bulanan";
    private static final String BLOG_2 = "Cara Menukar Poin di Kasir";
    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void newsListSearchDetailAndShare() {
        NewsActivity news = open(NewsActivity.class, "blog");
        List<String> shown = texts(news);
        assertTrue(shown.toString(), shown.contains(BLOG_1) && shown.contains(BLOG_2) && shown.contains("Toko Baru di Buah Batu"));
        news.searchInput.setText("kasir");
        // The filter is checked only after the wait, not as soon as the text is set.
        settle(2000);
        assertFalse(texts(news).contains(BLOG_1));
        assertTrue(texts(news).contains(BLOG_2));
        tap(news.searchClearView);
        // The clear tap is followed by emptying the text directly, and the full list must come
        // back after the wait.
        news.searchInput.setText("");
        settle(2000);
        assertTrue(texts(news).contains(BLOG_1));
        // Row 1 is the second post, and its detail sheet is the latest dialog.
        row(news.newsList, 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The wait lets the server image load before the drawable is checked.
        settle(1500);
        assertEquals(BLOG_2, text(sheet, R.id.newsDetailTitle));
        assertEquals("Tim Bpoin", text(sheet, R.id.newsDetailAuthor));
        assertTrue(text(sheet, R.id.newsDetailContent).startsWith("Tunjukkan QR pembayaran"));
        assertNotNull("blog image from the server", ((ImageView) sheet.findViewById(R.id.newsDetailImage)).getDrawable());
        tap(sheet, R.id.newsDetailShareBtn);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose text is the title, two newlines and then the
        // content.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(BLOG_2 + "\n\nTunjukkan QR"));
    }

    @Test
    public void newsErrorsOfferRetryAndNoMatchIsSaid() throws Exception {
        // Nothing answers on port 1, so the first load fails and offers retry.
        pointAt("http://127.0.0.1:1/api/mobile/v1/");
        NewsActivity news = open(NewsActivity.class, "blog");
        assertTrue(texts(news).contains("Berita belum dapat dimuat"));
        assertEquals(View.VISIBLE, news.retryView.getVisibility());
        startServer();
        tap(news.retryView);
        settle(1700);
        // After the retry against a working server, all three posts are listed.
        assertEquals(3, news.items.size());
        pointAt("http://127.0.0.1:1/api/mobile/v1/");
        pull(news.refreshLayout);
        settle(2000);
        // A failed pull-to-refresh keeps the posts already shown and adds the refresh error text.
        assertTrue(texts(news).containsAll(List.of(BLOG_1, "Berita belum dapat diperbarui.")));
        startServer();
        news.searchInput.setText("zzz");
        settle(2000);
        // An empty search result quotes the query in its message.
        assertTrue(texts(news).contains("Tidak ada berita untuk \"zzz\"."));
    }

    @Test
    public void simpleListShowsPromosBlogsAndNearbyStores() {
        List<String> promos = texts(open(SimpleListActivity.class, "promo"));
        assertTrue(promos.toString(), promos.contains("Promo Poinku") && promos.contains("Diskon Sembako 15%"));
        // Promo mode lists only current promos. Gratis Ongkir belongs to days 5 to 9 from today,
        // as the calendar test shows.
        assertFalse(promos.contains("Gratis Ongkir"));
        List<String> blogs = texts(open(SimpleListActivity.class, "blog"));
        // Blog rows join the title and the summary with a newline.
        assertTrue(blogs.toString(), blogs.contains(BLOG_1 + "\nBuat daftar belanja dan manfaatkan promo mingguan."));
        locate(-6.8853, 107.6136);
        // With the position given to locate, row 0 is the header and row 1 the nearest store.
        List<String> stores = texts(open(SimpleListActivity.class, "store"));
        assertEquals("Toko Terdekat", stores.get(0));
        assertTrue(stores.toString(), stores.get(1).startsWith("SentosaMart Dago\n"));
    }

    @Test
    public void storeListAsksForLocationAndSaysWhenThereIsNone() {
        SimpleListActivity list = open(SimpleListActivity.class, "store");
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for both requested permissions, which gives the permission
        // toast.
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        assertEquals("Izin lokasi dibutuhkan untuk menampilkan toko terdekat.", ShadowToast.getTextOfLatestToast());
        list = open(SimpleListActivity.class, "store");
        ask = shadowOf(list).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0 is PERMISSION_GRANTED, but with no position known the GPS toast appears instead.
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        assertEquals("Lokasi belum tersedia. Aktifkan GPS lalu coba lagi.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getDeclaredField looks only in the given class, not its superclasses, so callers pass the
     * declaring class. setAccessible opens private fields.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void calendarShowsTodaysPromosThenEachPickedDate() throws Exception {
        CalendarPromoActivity calendar = open(CalendarPromoActivity.class, null);
        List<String> today = texts(calendar);
        assertTrue(today.toString(), today.contains("Double Poin Akhir Pekan") && today.contains("Diskon Sembako 15%"));
        CalendarView view = calendar.findViewById(R.id.calendarPromo);
        // The listener the screen set, as a tap on a day calls it (CalendarView keeps it in its delegate).
        Object delegate = field(view, CalendarView.class, "mDelegate");
        // The delegate's runtime class is used to find the listener field, since only an Object
        // reference to it is held.
        CalendarView.OnDateChangeListener pick = (CalendarView.OnDateChangeListener) field(delegate, delegate.getClass(), "mOnDateChangeListener");
        Calendar day = Calendar.getInstance();
        for (int days : new int[]{6, 30}) {
            // day accumulates across the loop: the first pick is today+6, and the second adds 30
            // to that, giving today+36.
            day.add(Calendar.DATE, days);
            // Calendar.MONTH is zero-based, as onSelectedDayChange expects.
            pick.onSelectedDayChange(view, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            settle(2000);
            List<String> shown = texts(calendar);
            // today+6 has the nonslide promo of days 5-9 and not today's; today+36 has none
            assertTrue(shown.toString(), days == 6 ? shown.contains("Gratis Ongkir") && !shown.contains("Diskon Sembako 15%")
                    : shown.contains("Tidak ada promo"));
        }
    }

    @Test
    public void notificationsFilterDetailAndMarkAllRead() throws Exception {
        // Notifications need a session, so the member logs in first.
        logIn(member("081200030001", "Nina Konten"), "112233");
        NotificationActivity screen = open(NotificationActivity.class, "notification");
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Semua (2)", "Belum dibaca (2)",
                "PROMO", "Double Poin Akhir Pekan", "INFO", "Selamat datang di Bpoin")));
        // Opening row 0's detail is what lowers the unread count to 1 after the refresh.
        row(screen.list, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Double Poin Akhir Pekan", text(sheet, R.id.notifDetailTitle));
        tap(sheet, R.id.notifDetailClose);
        settle(700);
        pull(screen.swipeRefresh);
        settle(2000);
        assertTrue(texts(screen).contains("Belum dibaca (1)"));
        // The unread tab hides the notification that was just read.
        screen.tabUnread.performClick();
        assertFalse(texts(screen).contains("Double Poin Akhir Pekan"));
        // Mark-all is checked only after a refresh, which must show 0 unread and the empty-tab
        // text.
        tap(screen.markAllButton);
        settle(700);
        pull(screen.swipeRefresh);
        settle(2000);
        assertTrue(texts(screen).containsAll(List.of("Belum dibaca (0)", "Semua sudah dibaca")));
        screen.tabAll.performClick();
        assertTrue(texts(screen).contains("Selamat datang di Bpoin"));
    }

    @Test
    public void notificationsWithoutSessionSayWhyAndOfferRetry() {
        // With no log-in, the load fails with the session message and shows the retry button.
        NotificationActivity screen = open(NotificationActivity.class, "notification");
        assertTrue(texts(screen).containsAll(List.of("Notifikasi belum dapat dimuat",
                "Sesi berakhir, silakan masuk kembali")));
        assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
        // The simple list in notification mode reports the same session message as a toast.
        open(SimpleListActivity.class, "notification");
        assertEquals("Sesi berakhir, silakan masuk kembali", ShadowToast.getTextOfLatestToast());
    }
}
