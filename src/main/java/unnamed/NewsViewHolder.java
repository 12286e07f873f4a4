/*
 * Holds one news row's view and finds its title, category, meta text and image child views once,
 * in the constructor, so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.R;

public final class NewsViewHolder extends ViewHolderBase {
    public final TextView titleView;
    public final TextView categoryView;
    public final TextView metaView;
    public final ImageView imageView;
    public NewsViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.newsTitle);
        categoryView = view.findViewById(R.id.newsCategory);
        metaView = view.findViewById(R.id.newsMeta);
        imageView = view.findViewById(R.id.newsImage);
    }

}
