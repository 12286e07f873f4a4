package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Static helpers merged under one base: the safe-parcel writer of the Play services parcelables,
 * the service builder's parameter errors, and the day's prayer times.
 */
public abstract class ComponentBase {

    // ---------------------------------------------------------------- safe parcels

    /** Writes a field header: id and size in one int, or id then size when the size is large. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // The size shares one int only below 0xFFFF, and that value in the upper half marks a size
        // in the next int. Example: id 3 with size 8 gives 0x00080003.
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /** Starts a field whose size is written when it ends; returns where its data starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // The id must fit in the lower 16 bits. A placeholder size of 0 is written, and the
        // position after it is returned.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field started at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder sits four bytes before start: with start 100 and end 124, the size 24 is
        // written at 96.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A parcelable field; a null value is left out. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    // ---------------------------------------------------------------- service builder errors

    public static IllegalArgumentException parameterError(Method method, int index, String message) {
        // The parameter number is shown counting from 1.
        return new IllegalArgumentException(message + " (parameter #" + (index + 1) + ")\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    // ---------------------------------------------------------------- prayer times

    /**
     * The day's times as "HH:mm" by Indonesian name: Imsak (10 min before Subuh), Subuh, Terbit,
     * Dhuha (15 min after sunrise), Dzuhur, Ashar, Maghrib, Isya. Kemenag angles (Fajr 20°, Isha
     * 18°), Shafi'i Asr; the altitude is not used.
     */
    public static LinkedHashMap<String, String> computePrayerTimes(Calendar day, double latitude, double longitude, double altitude) {
        CalculationParameters params = new CalculationParameters(20.0, 18.0);
        params.madhab = Madhab.SHAFI;
        // Calendar months start at 0, while DateComponents months start at 1.
        DateComponents date = new DateComponents(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude), date, params);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        // Times print in the day's own time zone. Locale.US keeps the digits ASCII.
        format.setTimeZone(day.getTimeZone());
        // The linked map keeps insertion order, with Imsak first and Isya last.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // With Subuh at 04:30, Imsak is 04:20. A sunrise at 05:45 gives Dhuha at 06:00.
        map.put("Imsak", format.format(new Date(times.fajr.getTime() - 10 * 60_000L)));
        map.put("Subuh", format.format(times.fajr));
        map.put("Terbit", format.format(times.sunrise));
        map.put("Dhuha", format.format(new Date(times.sunrise.getTime() + 15 * 60_000L)));
        map.put("Dzuhur", format.format(times.dhuhr));
        map.put("Ashar", format.format(times.asr));
        map.put("Maghrib", format.format(times.maghrib));
        map.put("Isya", format.format(times.isha));
        return map;
    }
}
