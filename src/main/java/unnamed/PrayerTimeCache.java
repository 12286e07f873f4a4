package unnamed;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.HashMap;
import java.util.Locale;

/**
 * Marked days of the prayer calendar by "yyyy-MM-dd": the Islamic holidays of the Hijri years
 * around now, found with HijrahDate. Fasting days (Ramadan start, Arafah) carry the highlight.
 */
public final class PrayerTimeCache {
    public static final HashMap<String, PrayerTime> entries = new HashMap<>();

    static {
        int year = HijrahDate.now().get(ChronoField.YEAR);
        for (int y = year - 1; y <= year + 1; y++) {
            put(y, 1, 1, "Tahun Baru Islam", false);
            put(y, 1, 10, "Asyura", true);
            put(y, 3, 12, "Maulid Nabi", false);
            put(y, 7, 27, "Isra Mi'raj", false);
            put(y, 9, 1, "Awal Ramadan", true);
            put(y, 10, 1, "Idul Fitri", false);
            put(y, 10, 2, "Idul Fitri", false);
            put(y, 12, 9, "Hari Arafah", true);
            put(y, 12, 10, "Idul Adha", false);
        }
    }

    private static void put(int year, int month, int day, String name, boolean highlighted) {
        try {
            LocalDate date = LocalDate.from(HijrahDate.of(year, month, day));
            entries.put(String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonthValue(), date.getDayOfMonth()),
                    new PrayerTime(name, highlighted));
        } catch (RuntimeException e) {
            // a year outside the Hijri calendar's range has no entry
        }
    }
}
