/*
 * Serves one list adapter per host screen: `kind` picks the host's list in items(), the row layout
 * in onCreateViewHolder and the binder in onBindViewHolder. Kinds 0 to 3 read the host's live list
 * on every count and bind, so a host changes its list first and then calls one of the three notify
 * methods, which all run notifyDataSetChanged. Kind 4 keeps the banner list it was built with and
 * binds page positions modulo its size.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.CalendarPromoActivity;
import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.NotificationActivity;
import com.customer.basmalah.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's list adapter, by kind of host: 0 the promo calendar's promos, 1 the notifications
 * (the screen makes and binds its rows), 2 the store map's stores, 3 the news, 4 the home promo
 * pager (banners repeat so the pager can run both ways).
 */
public final class HostListAdapter extends AdapterBase {
    /** Pages of the endless banner pager; HomeFragment starts near the middle (5000). */
    public static final int ENDLESS_PAGES = 10000;

    /**
     * Values 0 to 3 name a host; any other value takes the banner path in all three switches.
     */
    public final int kind;
    public final Object host;
    /**
     * Set only by the banner constructor; with the first constructor and a kind outside 0 to 3,
     * items() returns null.
     */
    private final List banners;

    public HostListAdapter(int kind, Object host) {
        this.kind = kind;
        this.host = host;
        this.banners = null;
    }

    public HostListAdapter(HomeFragment fragment, List<JsonObjectWrapper> banners) {
        this.kind = 4;
        this.host = fragment;
        this.banners = banners;
    }

    /**
     * Each cast must match the host type the adapter was built with for that kind, or the cast
     * throws.
     */
    private List items() {
        switch (kind) {
            case 0: return ((CalendarPromoActivity) host).promoItems;
            case 1: return ((NotificationActivity) host).visibleItems;
            case 2: return ((StoreMapFragment) host).stores;
            case 3: return ((NewsActivity) host).items;
            default: return banners;
        }
    }

    @Override
    public int getItemCount() {
        // The host's list is read fresh here, so the count follows the host without a copy.
        int size = items().size();
        // With 3 banners this gives 10000 pages; with 1 banner it gives 1, so a lone banner does
        // not scroll; with none it gives 0.
        return kind == 4 && size > 1 ? ENDLESS_PAGES : size;
    }

    /** The rows follow the host's list again. */
    public void notifyItemsChanged() {
        // All three notify methods do the same full rebind; the host must already have changed its
        // list.
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The host emptied its list. */
    public void clear() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (kind) {
            case 0: return new ViewHolderBase(inflater.inflate(R.layout.item_promo, parent, false));
            // Notification rows come from the host, which also binds them in onBindViewHolder.
            case 1: return ((NotificationActivity) host).createRow(parent);
            case 2: return new ListItemBase(inflater.inflate(R.layout.item_store, parent, false));
            case 3: return new NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false));
            default: return new ViewHolderBase(inflater.inflate(R.layout.item_banner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        switch (kind) {
            case 0:
                // Only calendar promos show their period; banners pass false.
                bindPromo(holder.itemView, (JsonObjectWrapper) items().get(position), true);
                return;
            case 1:
                ((NotificationActivity) host).bindRow((NotificationViewHolder) holder, position);
                return;
            case 2:
                bindStore(holder, (PlaceInfo) items().get(position));
                return;
            case 3:
                bindNews((NewsViewHolder) holder, (NewsItem) items().get(position));
                return;
            default:
                // Maps the large page position back onto the banners. For example, page 5000 with
                // 3 banners gives 5000 % 3 = 2, the third banner, and pages 4999 and 5001 give its
                // neighbours.
                bindPromo(holder.itemView, (JsonObjectWrapper) banners.get(position % banners.size()), false);
        }
    }

    /** A promo card: image, title, description and, in the calendar, its period. */
    private static void bindPromo(View row, JsonObjectWrapper promo, boolean withPeriod) {
        ((TextView) row.findViewById(R.id.promoTitle)).setText(CacheUtils.getString(promo, "title"));
        ((TextView) row.findViewById(R.id.promoDescription)).setText(CacheUtils.getString(promo, "description"));
        ImageView image = row.findViewById(R.id.promoImage);
        // Clears the image first, so a recycled row shows no old picture while the new one loads.
        image.setImageDrawable(null);
        String url = CacheUtils.getString(promo, "image");
        image.setTag(url);
        // An empty url leaves the image blank and starts no load.
        if (!url.isEmpty()) PromoImageLoader.load(image, url, null);
        TextView period = row.findViewById(R.id.promoPeriod);
        // findViewById gives null when the row layout has no period view; the date step is then
        // skipped.
        if (period != null) {
            String from = CacheUtils.getString(promo, "start_date");
            String to = CacheUtils.getString(promo, "end_date");
            // The text is set either way, but it is shown only in the calendar and only when a
            // start date exists.
            period.setVisibility(withPeriod && !from.isEmpty() ? View.VISIBLE : View.GONE);
            // A start in yyyy-MM-dd becomes dd MMM yyyy with Indonesian month names. With no end
            // date, the dash part is left out.
            period.setText("Berlaku " + shortDate(from) + (to.isEmpty() ? "" : " – " + shortDate(to)));
        }
    }

    /** "2024-03-05" as "05 Mar 2024"; other text as it is. */
    private static String shortDate(String day) {
        try {
            // parse reads from the start and may stop early, so a trailing time part is ignored.
            // Text that does not begin with a date, including an empty string, throws and is
            // returned unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            return new SimpleDateFormat("dd MMM yyyy", new Locale("id", "ID")).format(date);
        } catch (java.text.ParseException e) {
            return day;
        }
    }

    /** A store row: a tap focuses the store on the map, "Rute" opens directions. */
    private void bindStore(ViewHolderBase holder, PlaceInfo place) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.storeName)).setText(place.name);
        ((TextView) row.findViewById(R.id.storeAddress)).setText(place.address);
        TextView distance = row.findViewById(R.id.storeDistance);
        // A negative distance marks an unknown distance, so the view is hidden while its text is
        // still set.
        distance.setVisibility(place.distance >= 0 ? View.VISIBLE : View.GONE);
        distance.setText(StoreMapFragment.formatDistance(place.distance));
        // The row listener gets the holder, but the route button gets the place itself.
        row.setOnClickListener(new TaggedClickListener(this, holder, 1));
        row.findViewById(R.id.storeRoute).setOnClickListener(new TaggedClickListener(this, place, 2));
    }

    /** A news row; a tap opens its detail sheet. */
    private void bindNews(NewsViewHolder holder, NewsItem item) {
        holder.titleView.setText(item.title);
        // Uses Locale.ROOT, so the upper-casing does not change with the device language.
        holder.categoryView.setText(item.category.toUpperCase(Locale.ROOT));
        holder.categoryView.setVisibility(item.category.isEmpty() ? View.GONE : View.VISIBLE);
        holder.metaView.setText(NewsActivity.buildSubtitle(item));
        // Clears the image before loading, for the same reason as in bindPromo.
        holder.imageView.setImageDrawable(null);
        BlogImageLoader.load(holder.imageView, item.imageUrl);
        holder.itemView.setOnClickListener(new TaggedClickListener(this, item, 4));
    }
}
