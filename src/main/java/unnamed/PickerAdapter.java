package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.customer.basmalah.R;

import java.util.List;

/**
 * Rows of the searchable picker: one name per row; the trailing "Pakai ..." row (typed text) is
 * shown in the accent colour.
 */
public final class PickerAdapter extends ArrayAdapter<String> {
    public final SearchablePickerDialog picker;
    public final Activity activity;

    public PickerAdapter(SearchablePickerDialog picker, Context context, List<String> rows, Activity activity) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, rows);
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        boolean typed = position >= picker.filteredItems.size();
        row.setTextSize(15f);
        row.setTypeface(typed ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        row.setTextColor(activity.getColor(typed ? R.color.green_primary : R.color.text_primary));
        return row;
    }
}
