package unnamed;

import java.util.Date;

/**
 * One notification of the member: read turns true once it is opened or all are marked read.
 */
public final class NotificationItem {
    public final String id;
    public final String title;
    public final String message;
    public final Date time;
    public final NotificationType type;
    /**
     * read is the only field that is not final, so marking it changes this object for every list
     * holding it.
     */
    public boolean read;

    public NotificationItem(String id, String title, String message, Date time, NotificationType type, boolean read) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.time = time;
        this.type = type;
        this.read = read;
    }
}
