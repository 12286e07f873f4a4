/*
 * Shows the member's notifications from the API and keeps two lists: `notifications` holds every
 * parsed item, and `visibleItems` holds the ones the current tab shows. fetchNotifications sends
 * one request at a time and stores it in `currentRequest`. onResponse and onFailure act only on
 * that call, and a reply to any other call is dropped. A successful reply goes through parseItems,
 * parseItem and parseDate, replaces `notifications` whole and calls rebuildRows. rebuildRows
 * filters the rows and refreshes the tabs, the mark-all button and the empty state, and the
 * adapter then builds rows through createRow and bindRow.
 */
package com.customer.basmalah;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.Callback;
import unnamed.DispatchHost;
import unnamed.HostListAdapter;
import unnamed.JsonArray;
import unnamed.JsonElement;
import unnamed.JsonObjectWrapper;
import unnamed.NotificationClickListener;
import unnamed.NotificationItem;
import unnamed.NotificationType;
import unnamed.NotificationViewHolder;
import unnamed.PendingRequest;
import unnamed.Response;
import unnamed.ActionHolder;
import unnamed.TaggedClickListener;
import unnamed.ToastUtils;

/**
 * The member's notifications: all or unread only, mark all read, a detail sheet that marks one
 * read, pull to refresh and retry. Rows are listed by the shared HostListAdapter (kind 1),
 * which asks this screen to create and bind them.
 */
public class NotificationActivity extends DispatchHost implements Callback {
    /**
     * Gives Indonesian month names to the "dd MMM yyyy" dates that relativeTime uses for items two
     * or more days old.
     */
    public static final Locale ID_LOCALE = new Locale("id", "ID");

    /**
     * Every item from the last successful load, in server order. A successful load replaces it
     * whole, and markAsRead changes read flags in place.
     */
    public final ArrayList notifications = new ArrayList();
    /** The rows shown now: every notification, or the unread ones. */
    public final ArrayList visibleItems = new ArrayList();
    public final HostListAdapter adapter = new HostListAdapter(1, this);
    /**
     * Changed only through setUnreadOnly, which rebuilds the rows when the value really changes.
     */
    public boolean unreadOnly;
    /**
     * The notifications call in flight, or null once it has answered. rebuildRows also reads it to
     * keep the empty state hidden during a first load.
     */
    public PendingRequest currentRequest;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView list;
    public View progress;
    public View stateView;
    public TextView stateTitle;
    public TextView stateMessage;
    public View retryButton;
    public TextView markAllButton;
    public TextView tabAll;
    public TextView tabUnread;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        swipeRefresh = findViewById(R.id.notifRefresh);
        list = findViewById(R.id.notifList);
        progress = findViewById(R.id.notifProgress);
        stateView = findViewById(R.id.notifState);
        stateTitle = findViewById(R.id.notifStateTitle);
        stateMessage = findViewById(R.id.notifStateMessage);
        retryButton = findViewById(R.id.notifRetry);
        markAllButton = findViewById(R.id.notifMarkAll);
        tabAll = findViewById(R.id.notifTabAll);
        tabUnread = findViewById(R.id.notifTabUnread);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(R.color.green_primary);
        // The refresh indicator is still on when fetchNotifications runs, so the full-screen
        // spinner stays hidden for a pull to refresh.
        swipeRefresh.setOnRefreshListener(this::fetchNotifications);
        findViewById(R.id.notifBack).setOnClickListener(v -> finish());
        retryButton.setOnClickListener(new NotificationClickListener(this, 0));
        markAllButton.setOnClickListener(new NotificationClickListener(this, 2));
        tabAll.setOnClickListener(new NotificationClickListener(this, 3));
        tabUnread.setOnClickListener(new NotificationClickListener(this, 4));
        // Runs with no data and no request, so it sets "Semua (0)", disables mark-all and shows
        // the "Belum ada notifikasi" state; fetchNotifications hides that state again on the next
        // line.
        rebuildRows(false);
        fetchNotifications();
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops a late reply from touching views of a destroyed screen; onFailure drops
        // the cancelled call through its isCanceled check.
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        super.onDestroy();
    }

    public final void fetchNotifications() {
        // The replaced call may still report back, but it no longer equals currentRequest, so both
        // callbacks ignore it.
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        stateView.setVisibility(View.GONE);
        // The spinner shows only for a first load; a refresh keeps the list and its own indicator.
        progress.setVisibility(notifications.isEmpty() && !swipeRefresh.isRefreshing() ? View.VISIBLE : View.GONE);
        PendingRequest request = ApiClient.get(this).getNotifications();
        currentRequest = request;
        request.enqueue(this);
    }

    @Override
    public void onResponse(PendingRequest call, Response response) {
        // Replies to read marks share this callback and need no handling.
        if (call != currentRequest || isFinishing() || isDestroyed()) {
            return;
        }
        // Must be cleared before rebuildRows. Otherwise its early return, for a pending request
        // with an empty list, would hide the empty state after an empty reply.
        currentRequest = null;
        swipeRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (!ToastUtils.isSuccess(body)) {
            showLoadError(ToastUtils.errorMessage(body));
            return;
        }
        ArrayList<NotificationItem> items = new ArrayList<>();
        // Items are parsed into a fresh list first. If the reply holds nothing usable, the list
        // shown becomes empty.
        parseItems(ToastUtils.extractData(body), items);
        notifications.clear();
        notifications.addAll(items);
        rebuildRows(true);
    }

    @Override
    public void onFailure(PendingRequest call, Throwable error) {
        // The isCanceled check covers a call cancelled while it is still current, as happens in
        // onDestroy.
        if (call != currentRequest || call.isCanceled() || isFinishing() || isDestroyed()) {
            return;
        }
        currentRequest = null;
        swipeRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        showLoadError("Periksa koneksi internet lalu coba lagi.");
    }

    /** With nothing listed the error takes the screen with a retry; otherwise a snackbar says so. */
    public final void showLoadError(String message) {
        // A full-screen error with retry appears only when nothing is listed; items already listed
        // stay visible.
        if (notifications.isEmpty()) {
            showState("Notifikasi belum dapat dimuat", message, true);
        } else {
            ActionHolder.make(swipeRefresh, "Notifikasi belum dapat diperbarui.", 0).show();
        }
    }

    public final void showState(String title, String message, boolean retry) {
        stateTitle.setText(title);
        stateMessage.setText(message);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public final void setUnreadOnly(boolean unread) {
        // Choosing the tab already active does nothing, so no rebuild and no animation run again.
        if (unreadOnly != unread) {
            unreadOnly = unread;
            rebuildRows(true);
        }
    }

    /** Marks one notification read here and on the backend; the caller rebuilds the rows. */
    public final void markAsRead(NotificationItem item) {
        // An item already read sends nothing. An item without an id is marked read only on this
        // device.
        if (item.read) {
            return;
        }
        item.read = true;
        if (!item.id.isEmpty()) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("id", item.id);
            // The reply comes back to onResponse, which drops it because it is not currentRequest.
            ApiClient.get(this).markNotificationRead(body).enqueue(this);
        }
    }

    /** Refills the shown rows from the filter, updates the tab counts, the mark-all button and the empty state. */
    public final void rebuildRows(boolean animate) {
        visibleItems.clear();
        // Example: with 5 items of which 2 are unread and unreadOnly set, 2 rows show and the tabs
        // read "Semua (5)" and "Belum dibaca (2)".
        int unread = 0;
        for (Object o : notifications) {
            NotificationItem item = (NotificationItem) o;
            if (!item.read) {
                unread++;
            }
            if (!unreadOnly || !item.read) {
                visibleItems.add(item);
            }
        }
        adapter.notifyItemsChanged();
        if (animate) {
            list.scheduleLayoutAnimation();
        }
        tabAll.setText("Semua (" + notifications.size() + ")");
        tabUnread.setText("Belum dibaca (" + unread + ")");
        styleFilterTab(tabAll, !unreadOnly);
        styleFilterTab(tabUnread, unreadOnly);
        // With no unread items the button is disabled and shown at half opacity.
        markAllButton.setEnabled(unread > 0);
        markAllButton.setAlpha(unread > 0 ? 1f : 0.5f);
        // During a first load only the spinner shows, and the empty state stays hidden until the
        // reply arrives.
        if (currentRequest != null && notifications.isEmpty()) {
            return;
        }
        if (visibleItems.isEmpty()) {
            // An empty filtered list over loaded data means everything has been read, which is not
            // the same as having no notifications.
            if (unreadOnly && !notifications.isEmpty()) {
                showState("Semua sudah dibaca", "Tidak ada notifikasi yang belum dibaca.", false);
            } else {
                showState("Belum ada notifikasi", "Info poin, promo dan akun Anda akan muncul di sini.", false);
            }
        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    private void styleFilterTab(TextView tab, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        // A 100 dp radius is large next to the tab's height, so both ends are fully rounded.
        background.setCornerRadius(100f * getResources().getDisplayMetrics().density);
        background.setColor(selected ? getColor(R.color.green_primary) : 0x00000000);
        // The outline is 1 dp, rounded to whole pixels, in the primary colour whether or not the
        // tab is selected.
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), getColor(R.color.green_primary));
        tab.setBackground(background);
        tab.setTextColor(selected ? 0xFFFFFFFF : getColor(R.color.green_primary));
    }

    /** A row view for the adapter. */
    public final NotificationViewHolder createRow(ViewGroup parent) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    /** Binds the shown row at position; a tap opens its detail sheet. */
    public final void bindRow(NotificationViewHolder holder, int position) {
        // position indexes visibleItems, the filtered list, not notifications.
        NotificationItem item = (NotificationItem) visibleItems.get(position);
        styleIcon(holder.iconView, item.type);
        styleChip(holder.categoryView, item.type);
        holder.timeView.setText(relativeTime(item.time));
        holder.titleView.setText(item.title);
        holder.titleView.setTypeface(item.read ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        // The message may contain HTML. It is turned into plain text, and trim drops the
        // whitespace and line breaks the conversion can leave at either end.
        holder.messageView.setText(Html.fromHtml(item.message, Html.FROM_HTML_MODE_COMPACT).toString().trim());
        holder.accentView.setBackgroundColor(item.type.color);
        // INVISIBLE keeps the accent's space, so read and unread rows line up; the dot uses GONE
        // instead.
        holder.accentView.setVisibility(item.read ? View.INVISIBLE : View.VISIBLE);
        holder.unreadDotView.setVisibility(item.read ? View.GONE : View.VISIBLE);
        holder.itemView.setAlpha(item.read ? 0.8f : 1f);
        holder.itemView.setOnClickListener(new TaggedClickListener(adapter, item, 5));
    }

    /** The type's icon in its colour on a soft circle of the same colour. */
    public static void styleIcon(ImageView icon, NotificationType type) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Keeps the type colour's RGB and sets its alpha to 0x22, about 13%. For example,
        // 0xFF4CAF50 becomes 0x224CAF50.
        circle.setColor((type.color & 0x00FFFFFF) | 0x22000000);
        icon.setBackground(circle);
        icon.setImageResource(type.icon);
        icon.setImageTintList(ColorStateList.valueOf(type.color));
    }

    /** The type's label as a small chip in its colour. */
    public final void styleChip(TextView chip, NotificationType type) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8f * density);
        // Same colour trick as styleIcon, with alpha 0x1F, about 12%.
        background.setColor((type.color & 0x00FFFFFF) | 0x1F000000);
        chip.setBackground(background);
        chip.setText(type.label.toUpperCase(Locale.ROOT));
        chip.setTextColor(type.color);
        int padH = Math.round(8 * density);
        int padV = Math.round(2 * density);
        chip.setPadding(padH, padV, padH, padV);
    }

    public static String relativeTime(Date time) {
        if (time == null) {
            return "";
        }
        // Integer division rounds down to whole minutes. A time in the future gives a negative
        // count and shows "Baru saja".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60_000L;
        if (minutes < 1) {
            return "Baru saja";
        }
        if (minutes < 60) {
            return minutes + " menit lalu";
        }
        // Example: 90 minutes gives "1 jam lalu", 1500 minutes (25 h) gives "Kemarin", and 2880 or
        // more gives a date.
        if (minutes < 24 * 60) {
            return (minutes / 60) + " jam lalu";
        }
        if (minutes < 2 * 24 * 60) {
            return "Kemarin";
        }
        return new SimpleDateFormat("dd MMM yyyy", ID_LOCALE).format(time);
    }

    /** Collects notifications from a list, or from a list wrapped under a usual key. */
    public static void parseItems(JsonElement data, ArrayList<NotificationItem> out) {
        // Array entries that are not objects are skipped, as are objects that parseItem rejects.
        if (data instanceof JsonArray) {
            for (Object o : data.getAsJsonArray().elements) {
                if (o instanceof JsonObjectWrapper) {
                    NotificationItem item = parseItem((JsonObjectWrapper) o);
                    if (item != null) {
                        out.add(item);
                    }
                }
            }
        } else if (data instanceof JsonObjectWrapper) {
            JsonObjectWrapper object = data.getAsJsonObject();
            // The first key in this order whose value is an array or an object wins. An object is
            // searched again with the same keys, so nested wrappers are opened one level at a
            // time.
            for (String key : new String[]{"data", "notifications", "notifikasi", "items", "list"}) {
                if (object.get(key) instanceof JsonArray || object.get(key) instanceof JsonObjectWrapper) {
                    parseItems(object.get(key), out);
                    return;
                }
            }
        }
    }

    public static NotificationItem parseItem(JsonObjectWrapper o) {
        String title = NewsActivity.firstStringValue(o, "title", "judul", "subject");
        String message = NewsActivity.firstStringValue(o, "message", "body", "pesan", "isi", "content", "description");
        // An entry with neither a title nor a message is not a notification and is dropped.
        if (title.isEmpty() && message.isEmpty()) {
            return null;
        }
        // An item counts as read when this value is "1", "true" or "read" in any letter case, or
        // when read_at has any text.
        String read = NewsActivity.firstStringValue(o, "is_read", "read", "dibaca", "status_read").toLowerCase(Locale.ROOT);
        String readAt = NewsActivity.firstStringValue(o, "read_at");
        return new NotificationItem(
                NewsActivity.firstStringValue(o, "id", "notif_id", "notification_id"),
                title.isEmpty() ? "Bpoin" : title,
                message,
                parseDate(NewsActivity.firstStringValue(o, "created_at", "date", "tanggal", "time", "datetime")),
                NotificationType.of(NewsActivity.firstStringValue(o, "type", "kategori", "category"), title),
                read.equals("1") || read.equals("true") || read.equals("read") || !readAt.isEmpty());
    }

    public static Date parseDate(String text) {
        // Patterns are tried in this order; the first one that parses wins. Locale.US keeps the
        // digits readable on any device, the device's time zone applies, and any text after the
        // matched part, such as a zone suffix, is ignored.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (Exception e) {
                // next pattern
            }
        }
        // No pattern fits, so the date is null and relativeTime shows an empty time.
        return null;
    }
}
