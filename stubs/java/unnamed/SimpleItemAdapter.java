// Stand-in for appcompat's AlertController.CheckedItemAdapter: an array adapter of item texts with
// stable ids (the positions), as single-choice lists need.
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class SimpleItemAdapter extends ArrayAdapter<CharSequence> {
    public SimpleItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        // Null items give an empty list; appcompat throws.
        super(context, resource, textViewResourceId, items == null ? new CharSequence[0] : items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
