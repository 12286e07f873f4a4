package unnamed;

import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Home helpers: the day's prayer times and the null checks around the map calls.
 */
public final class CommonUtils {

    public static LinkedHashMap<String, String> calculatePrayerTimes(Calendar day, double latitude, double longitude, double altitude) {
        return ComponentBase.computePrayerTimes(day, latitude, longitude, altitude);
    }

    /**
     * Throws NullPointerException. requireNonNull below throws IllegalStateException with the
     * given message instead.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new IllegalStateException(message);
        return value;
    }
}
