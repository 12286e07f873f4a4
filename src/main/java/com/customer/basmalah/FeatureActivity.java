/*
 * Shows one of two screens, chosen by the "mode" intent extra: a prayer-time view with a live
 * clock, a countdown to the next prayer, a list of the day's prayer times and a month calendar, or
 * a zakat screen where those cards are hidden. In prayer mode, applyLocation is the hub. It
 * computes the day's times into prayerTimesByName from a device location or the Pasuruan fallback,
 * then calls updateCountdown, which picks nextPrayerName, and renderPrayerTimes, which rebuilds
 * the list and highlights that prayer. Location comes first from the last known fix;
 * fetchPrayerTimes or the permission flow then asks for a fresh one through
 * LocationResultCallback.
 */
package com.customer.basmalah;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ClickHandler;
import unnamed.ComponentBase;
import unnamed.DispatchHost;
import unnamed.InsetsPaddingListener;
import unnamed.InsetsSpacingListener;
import unnamed.LocationResultCallback;
import unnamed.LocationUtils;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ScrollRunnable;
import unnamed.ToastUtils;
import unnamed.ViewCompatHelper;

/**
 * Halaman utama fitur aplikasi.
 * Mode normal : Waktu Sholat (jam live + jadwal sholat + kalender).
 * Mode zakat  : judul Kalkulator Zakat, kartu waktu sholat disembunyikan.
 */
public class FeatureActivity extends DispatchHost {

    public TextView clockText;
    public TextView locationText;
    public View liveClockCard;
    public View prayerTimesCard;
    
    // Header Waktu Sholat
    public View activePrayerHeader;
    public TextView activePrayerNameText;
    public TextView activePrayerTagText;
    public TextView activePrayerTimeText;
    public TextView activePrayerCountdownText;
    public ImageView expandToggleIcon;
    public View prayerExpandDivider;

    public LinearLayout prayerTimesContainer;

    public PrayerCalendarView prayerCalendar;
    public View prayerCalendarSection;
    public TextView monthTitleText;
    public TextView hijriTitleText;

    /**
     * Bound to the main looper, so whatever clockTicker does to the views runs on the UI thread.
     * onCreate posts the ticker in prayer mode only, and onDestroy removes it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable clockTicker = new ScrollRunnable(5, this);
    /**
     * Stays null in zakat mode because applyLocation never runs there. renderPrayerTimes and
     * updateCountdown check for null and do nothing in that case.
     */
    public LinkedHashMap<String, String> prayerTimesByName;
    /**
     * Starts empty, so no row is highlighted until updateCountdown first sets a name.
     */
    public String nextPrayerName = "";
    public boolean expanded = false;

    public final ResultLauncher permissionLauncher = registerForResult(
            new LocationResultCallback(this),
            new ResultContract(1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the window from fitting content inside the system bars. The two insets listeners
        // below then supply the header and root spacing.
        AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_feature);

        View header = findViewById(R.id.headerFeature);
        if (header != null) {
            // Reads the header's layout padding once here and hands it to the listener, so the
            // listener has the original value to work from.
            int paddingTop = header.getPaddingTop();
            ViewCompatHelper.setOnApplyWindowInsetsListener(header, new InsetsPaddingListener(paddingTop, 4));
        }

        // Tangani window insets pada root
        View rootFeature = findViewById(R.id.rootFeature);
        if (rootFeature != null) {
            ViewCompatHelper.setOnApplyWindowInsetsListener(rootFeature, new InsetsSpacingListener(22));
        }

        View btnBack = findViewById(R.id.btnBack);
        if (btnBack != null) {
            btnBack.setOnClickListener(new ClickHandler(this, 0));
        }

        String mode = getIntent().getStringExtra("mode");
        TextView title = findViewById(R.id.txtFeatureTitle);
        clockText = findViewById(R.id.txtClock);
        locationText = findViewById(R.id.txtLocation);
        liveClockCard = findViewById(R.id.cardLiveClock);
        prayerTimesCard = findViewById(R.id.cardPrayerTimes);
        
        activePrayerHeader = findViewById(R.id.layoutActivePrayerHeader);
        prayerExpandDivider = findViewById(R.id.dividerPrayerExpand);
        prayerTimesContainer = findViewById(R.id.containerPrayerTimes);
        activePrayerNameText = findViewById(R.id.txtActivePrayerName);
        activePrayerTagText = findViewById(R.id.txtActivePrayerTag);
        activePrayerTimeText = findViewById(R.id.txtActivePrayerTime);
        activePrayerCountdownText = findViewById(R.id.txtActivePrayerCountdown);
        expandToggleIcon = findViewById(R.id.btnToggleExpand);
        
        prayerCalendarSection = findViewById(R.id.prayerCalendarSection);
        prayerCalendar = findViewById(R.id.prayerCalendar);
        monthTitleText = findViewById(R.id.txtMonthTitle);
        hijriTitleText = findViewById(R.id.txtHijriTitle);

        // A missing extra is treated as "" and falls to the default branch. Only the exact string
        // "zakat" selects the zakat layout.
        switch (mode == null ? "" : mode) {
            case "zakat":
                if (title != null) {
                    title.setText("Kalkulator Zakat");
                }
                if (liveClockCard != null) {
                    liveClockCard.setVisibility(View.GONE);
                }
                if (prayerTimesCard != null) {
                    prayerTimesCard.setVisibility(View.GONE);
                }
                if (prayerCalendarSection != null) {
                    prayerCalendarSection.setVisibility(View.GONE);
                }
                break;
            default:
                if (title != null) {
                    title.setText("Waktu Sholat");
                }
                if (activePrayerHeader != null) {
                    activePrayerHeader.setOnClickListener(new ClickHandler(this, 1));
                }
                updateMonthHeader();

                findViewById(R.id.btnPrevMonth).setOnClickListener(new ClickHandler(this, 2));
                findViewById(R.id.btnNextMonth).setOnClickListener(new ClickHandler(this, 3));
                findViewById(R.id.btnToday).setOnClickListener(new ClickHandler(this, 4));

                // With permission already granted, fetchPrayerTimes shows a provisional location
                // and asks for a fresh fix. Without it, the same provisional location is applied
                // first so times appear at once, and only then is permission requested.
                if (LocationUtils.hasLocationPermission(this)) {
                    fetchPrayerTimes();
                } else {
                    Location last = LocationUtils.lastKnownLocation(this);
                    if (last != null) {
                        applyLocation(last.getLatitude(), last.getLongitude(), last.getAltitude(), "Lokasi Perangkat");
                    } else {
                        applyLocation(PASURUAN_LAT, PASURUAN_LNG, 0.0d, "Pasuruan (Default)");
                    }
                    permissionLauncher.launch(LocationUtils.PERMISSIONS);
                }
                uiHandler.post(clockTicker);
        }
    }

    @Override
    public final void onDestroy() {
        uiHandler.removeCallbacks(clockTicker);
        super.onDestroy();
    }

    /**
     * Applies the last known fix, or the Pasuruan fallback if there is none, so the screen fills
     * in right away. It then starts a fresh location request whose result arrives through
     * LocationResultCallback.
     */
    public final void fetchPrayerTimes() {
        Location last = LocationUtils.lastKnownLocation(this);
        if (last != null) {
            applyLocation(last.getLatitude(), last.getLongitude(), last.getAltitude(), "Lokasi Perangkat");
        } else {
            applyLocation(PASURUAN_LAT, PASURUAN_LNG, 0.0d, "Pasuruan (Default)");
        }

        LocationUtils.requestFreshLocation(new LocationResultCallback(this), this);
    }

    /**
     * Fallback coordinates used when no device location is known. Altitude is passed as 0 with
     * them.
     */
    private static final double PASURUAN_LAT = -7.6453;
    private static final double PASURUAN_LNG = 112.9075;

    /**
     * Builds the Hijri label for the calendar's shown month. It converts the shown Calendar's date
     * and the last day of that month. Calendar.MONTH is zero-based, hence the +1. If both ends
     * give the same month and year label, only one is shown; otherwise they are joined with an en
     * dash.
     */
    public final void updateMonthHeader() {
        monthTitleText.setText(prayerCalendar.getMonthTitle());
        Calendar shown = prayerCalendar.getShownMonth();

        Calendar last = (Calendar) shown.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Rentang Hijriyah dari tanggal bulan tampil sampai akhir bulan
        int[] hStart = ToastUtils.toHijriDate(
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH));
        int[] hEnd = ToastUtils.toHijriDate(
                last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, last.get(Calendar.DAY_OF_MONTH));

        String startLabel = ToastUtils.hijriMonthName(hStart[1]) + " " + hStart[0] + " H";
        String endLabel = ToastUtils.hijriMonthName(hEnd[1]) + " " + hEnd[0] + " H";
        String range = startLabel.equals(endLabel) ? startLabel : (startLabel + " \u2013 " + endLabel);
        hijriTitleText.setText(range);
    }

    /**
     * Rebuilds every row from scratch on each call, so calling it twice in a row is harmless. Rows
     * follow the fixed order below, not the map's order. Names absent from the map are skipped,
     * and map keys outside this list are never shown.
     */
    public final void renderPrayerTimes() {
        if (prayerTimesContainer == null || prayerTimesByName == null) return;
        prayerTimesContainer.removeAllViews();

        String[] orderedTimes = new String[]{"Imsak", "Subuh", "Terbit", "Dhuha", "Dzuhur", "Ashar", "Maghrib", "Isya"};
        Map<String, String> customTags = new LinkedHashMap<>();
        customTags.put("Imsak", "Awal Puasa");
        customTags.put("Subuh", "Waktu Wajib");
        customTags.put("Terbit", "Batas Subuh");
        customTags.put("Dhuha", "Waktu Sunnah");
        customTags.put("Dzuhur", "Waktu Wajib");
        customTags.put("Ashar", "Waktu Wajib");
        customTags.put("Maghrib", "Waktu Wajib");
        customTags.put("Isya", "Waktu Wajib");

        LayoutInflater inflater = LayoutInflater.from(this);

        for (String name : orderedTimes) {
            if (!prayerTimesByName.containsKey(name)) continue;
            String time = prayerTimesByName.get(name);
            View itemView = inflater.inflate(R.layout.item_prayer_time, prayerTimesContainer, false);

            TextView nameText = itemView.findViewById(R.id.txtPrayerName);
            TextView tagText = itemView.findViewById(R.id.txtPrayerTag);
            TextView timeText = itemView.findViewById(R.id.txtPrayerTime);

            nameText.setText(name);
            tagText.setText(customTags.getOrDefault(name, "Sesuai Jadwal"));
            timeText.setText(time + " WIB");

            // Berikan highlight warna hijau pada sholat berikutnya
            if (name.equalsIgnoreCase(nextPrayerName)) {
                itemView.setBackgroundResource(R.drawable.bg_history_amount_in);
                nameText.setTextColor(getColor(R.color.green_primary));
                tagText.setText("Sholat Berikutnya");
                tagText.setTextColor(getColor(R.color.green_dark));
                timeText.setTextColor(getColor(R.color.green_primary));
            }

            prayerTimesContainer.addView(itemView);
        }
    }

    /**
     * Times are always computed for the current day. The location label depends only on
     * displayName. The "Pasuruan (Default)" string shows the fallback label and skips persisting.
     * Any other name shows the stored last_location_name, or "Lokasi Perangkat" if none is stored,
     * and persists the coordinates.
     */
    public final void applyLocation(double latitude, double longitude, double altitude, String displayName) {
        prayerTimesByName = ComponentBase.computePrayerTimes(Calendar.getInstance(), latitude, longitude, altitude);
        if (locationText != null) {
            if ("Pasuruan (Default)".equals(displayName)) {
                locationText.setText("Lokasi: Pasuruan (Default)");
            } else {
                String name = getApplicationContext().getSharedPreferences("bpoin_location", 0)
                        .getString("last_location_name", null);
                locationText.setText("Lokasi: " + (name != null ? name : "Lokasi Perangkat"));
                LocationUtils.persistLocation(this, latitude, longitude, new LocationResultCallback(this));
            }
        }
        // updateCountdown runs before renderPrayerTimes so nextPrayerName is already current when
        // the final list is drawn. When the next prayer changes, the list is rendered twice.
        updateCountdown();
        renderPrayerTimes();
    }

    /**
     * Refreshes the clock text on every call, even before any times exist. The next-prayer search
     * only considers the five obligatory prayers. Imsak, Terbit and Dhuha are listed but never
     * counted down to.
     */
    public final void updateCountdown() {
        Calendar now = Calendar.getInstance();
        if (clockText != null) {
            clockText.setText(
                    new SimpleDateFormat("HH:mm:ss", Locale.US).format(now.getTime()) + " WIB");
        }
        if (prayerTimesByName == null) {
            return;
        }
        String nextName = "Subuh";
        long nextDiff = Long.MAX_VALUE;
        String[] names = {"Subuh", "Dzuhur", "Ashar", "Maghrib", "Isya"};
        for (String name : names) {
            String time = prayerTimesByName.get(name);
            if (time == null) continue;
            // Each time is expected as "HH:mm" and is placed on today's date with seconds zeroed.
            // A prayer at the current minute still counts while diff is zero or more.
            String[] parts = time.split(":");
            Calendar target = (Calendar) now.clone();
            target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            target.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            target.set(Calendar.SECOND, 0);
            long diff = target.getTimeInMillis() - now.getTimeInMillis();
            // Keeps the nearest upcoming prayer. For example, at 13:00 with Dzuhur 11:45 and Ashar
            // 15:10, Dzuhur is negative and skipped, and Ashar wins with 7,800,000 ms.
            if (diff >= 0 && diff < nextDiff) {
                nextDiff = diff;
                nextName = name;
            }
        }
        // Every prayer today has passed, for example after Isya. The target becomes tomorrow's
        // Subuh, using today's Subuh time as its clock time. nextName is already "Subuh" from its
        // initial value.
        if (nextDiff == Long.MAX_VALUE) {
            String subuhTime = prayerTimesByName.get("Subuh");
            String[] parts = subuhTime.split(":");
            Calendar target = (Calendar) now.clone();
            target.add(Calendar.DATE, 1);
            target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            target.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            target.set(Calendar.SECOND, 0);
            nextDiff = target.getTimeInMillis() - now.getTimeInMillis();
        }

        // Re-renders only when the next prayer changes, so the list is not rebuilt on every tick.
        if (!nextName.equals(nextPrayerName)) {
            nextPrayerName = nextName;
            renderPrayerTimes();
        }

        // Update teks di header Waktu Sholat (Sholat Berikutnya)
        if (activePrayerNameText != null) {
            activePrayerNameText.setText(nextName);
        }
        if (activePrayerTagText != null) {
            activePrayerTagText.setText("Sholat Berikutnya");
        }
        if (activePrayerTimeText != null && prayerTimesByName.containsKey(nextName)) {
            String nextTimeStr = prayerTimesByName.get(nextName);
            activePrayerTimeText.setText(nextTimeStr + " WIB");
        }

        // Splits the difference into hours, minutes and seconds. For example, 7,845,000 ms gives
        // 7845 s, which is 2 h, 10 min (645/60) and 45 s, shown as "Menuju Ashar: 02 Jam 10 Menit
        // 45 Detik".
        long totalSec = Math.max(0L, nextDiff / 1000L);
        long hours = totalSec / 3600;
        long minutes = (totalSec % 3600) / 60;
        long seconds = totalSec % 60;

        if (activePrayerCountdownText != null) {
            activePrayerCountdownText.setText(String.format(
                    Locale.US,
                    "Menuju %s: %02d Jam %02d Menit %02d Detik",
                    nextName,
                    hours,
                    minutes,
                    seconds));
        }
    }
}
