package unnamed;

/**
 * A marked day on the prayer calendar: its name, and whether it is drawn with the highlight
 * (orange) dot instead of the red one.
 */
public final class PrayerTime {
    public final boolean highlighted;

    public PrayerTime(String name, boolean highlighted) {
        this.highlighted = highlighted;
    }
}
