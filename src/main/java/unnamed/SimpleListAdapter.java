/*
 * Adapter that builds every row in code as a vertical LinearLayout holding a title and a detail
 * TextView, then fills them by kind. Kind 0 pulls a promo's title and description from the first
 * non-empty of several field names; every other case shows the item's string form with the detail
 * hidden.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.basmalah.CalendarPromoActivity;

import java.util.List;

/**
 * SimpleListActivity's rows. Kind 0 shows promo cards (title and description of each promo
 * object); kind 1 shows one line of text per row.
 */
public final class SimpleListAdapter extends AdapterBase {
    /**
     * Rows are shown in list order and read again on each bind, so changes appear only after the
     * adapter is notified.
     */
    public final List rows;
    public final int kind;

    public SimpleListAdapter(List rows, int kind) {
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Vertical padding is three quarters of 16 dp using integer halves: density 2.0 gives pad
        // 32, so 16 + 8 = 24 px above and below.
        row.setPadding(pad, pad / 2 + pad / 4, pad, pad / 2 + pad / 4);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(15f);
        TextView detail = new TextView(parent.getContext());
        detail.setTextSize(13f);
        row.addView(title);
        row.addView(detail);
        // No layout file: binding finds the title and detail by child index 0 and 1, so the
        // addView order above must stay.
        return new ViewHolderBase(row);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView title = (TextView) row.getChildAt(0);
        TextView detail = (TextView) row.getChildAt(1);
        Object item = rows.get(position);
        // In kind 0 an item that is not a JsonObjectWrapper falls through to the plain-text
        // branch.
        if (kind == 0 && item instanceof JsonObjectWrapper) {
            JsonObjectWrapper promo = (JsonObjectWrapper) item;
            title.setText(CalendarPromoActivity.firstNonEmptyString(promo, new String[]{"title", "judul", "name", "nama"}));
            // Both branches set the typeface because holders are recycled and would otherwise keep
            // a bold title.
            title.setTypeface(Typeface.DEFAULT_BOLD);
            String description = CalendarPromoActivity.firstNonEmptyString(promo, new String[]{"description", "deskripsi", "keterangan", "content"});
            detail.setText(description);
            // The detail line takes no space when the promo has no description.
            detail.setVisibility(description.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        } else {
            // String.valueOf prints "null" for a null row instead of throwing.
            title.setText(String.valueOf(item));
            title.setTypeface(Typeface.DEFAULT);
            detail.setVisibility(android.view.View.GONE);
        }
    }
}
