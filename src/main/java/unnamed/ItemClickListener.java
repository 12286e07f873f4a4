package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked row of the searchable picker: a listed item hands over its id and name, the last
 * "Pakai ..." row hands over the typed text without an id; then the picker closes.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchablePickerDialog picker;
    public final FieldCallback callback;

    public ItemClickListener(SearchablePickerDialog picker, FieldCallback callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the filtered items belong to the typed-text row.
        if (position < picker.filteredItems.size()) {
            PickerItem item = picker.filteredItems.get(position);
            callback.saveField(item, item.label);
        } else if (!picker.selectedText.isEmpty()) {
            // Typed text is handed over without an item, so the caller can tell it is not from the
            // list.
            callback.saveField(null, picker.selectedText);
        } else {
            // With empty typed text the tap does nothing and the picker stays open.
            return;
        }
        picker.dialog.dismiss();
    }
}
