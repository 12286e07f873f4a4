package unnamed;

/**
 * The content of the local "points received" notification; empty fields leave their part out.
 */
public final class PointNotification {
    public String storeName = "";
    public String invoice = "";
    public String timeLabel = "";
}
