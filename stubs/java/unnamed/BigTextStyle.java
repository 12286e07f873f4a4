package unnamed;

// Stand-in for NotificationCompat.BigTextStyle: the long text an expanded notification shows.
public final class BigTextStyle {
    public CharSequence bigText;
}
